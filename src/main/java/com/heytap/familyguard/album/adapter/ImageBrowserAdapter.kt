/*
 * Supplies one ImgBrowserFragment page per AlbumContentItem to a pager. swapData replaces the item
 * list and builds a parallel list of ids from each item's fileId hash. getItemId serves those ids,
 * and containsItem answers from the set of ids that createFragment has already built a page for.
 * Each created fragment is also kept by position, so resetViewMatrix can reach the page on screen.
 */
package com.heytap.familyguard.album.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.coui.appcompat.viewpager.adapter.COUIFragmentStateAdapter
import com.heytap.familyguard.album.ImgBrowserFragment
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.utils.CollectionUtils
import com.heytap.familyguard.common.log.OppoLog

class ImageBrowserAdapter(context: FragmentActivity) : COUIFragmentStateAdapter(context) {
    var context: FragmentActivity = context
    private val mPicItemMetaDataList = mutableListOf<AlbumContentItem>()
    private val fragmentIds: MutableList<Long> = mutableListOf()
    private val createIds: MutableSet<Long> = mutableSetOf()

    override fun getItemCount(): Int = mPicItemMetaDataList.size

    override fun createFragment(position: Int): Fragment {
        OppoLog.d(TAG, "createFragment:$position")
        val item = mPicItemMetaDataList[position]
        // The id comes through getItemId so that the id recorded here matches the id that
        // containsItem is later asked about.
        val id = getItemId(position)
        createIds.add(id)
        val fragment = ImgBrowserFragment.newInstance(item)
        // Keyed by position, so a fragment built again for the same position replaces the earlier
        // entry.
        mRegisteredFragments.put(position, fragment)
        return fragment
    }

    override fun containsItem(itemId: Long): Boolean {
        return createIds.contains(itemId)
    }

    fun getItem(position: Int): AlbumContentItem? {
        if (position in 0 until mPicItemMetaDataList.size) {
            return mPicItemMetaDataList[position]
        }
        return null
    }

    override fun getItemId(position: Int): Long {
        // Falls back to the position itself when no hashed id exists for it. For example, position
        // 3 with only two stored ids gives 3L.
        return if (fragmentIds.size > position) {
            fragmentIds[position]
        } else {
            position.toLong()
        }
    }

    fun resetViewMatrix(currentPosition: Int) {
        // SparseArray.get returns null for a position with no registered fragment, so the reset is
        // skipped.
        val imageViewFragment = mRegisteredFragments.get(currentPosition)
        imageViewFragment?.resetToNormal()
    }

    fun swapData(mediaEntities: List<AlbumContentItem>) {
        OppoLog.d(TAG, "mediaEntities:$mediaEntities")
        // A rebuild is skipped only when the new list equals the current one and is non-empty. Two
        // empty lists still clear and notify.
        if (CollectionUtils.isEqual(
                mediaEntities,
                mPicItemMetaDataList
            ) && !CollectionUtils.isEmpty(mediaEntities)
        ) {
            return
        }
        mPicItemMetaDataList.clear()
        fragmentIds.clear()
        if (mediaEntities.isNotEmpty()) {
            mediaEntities.map {
                // The Int hash of fileId is widened to Long. It is kept at the same index as its
                // item, so getItemId(i) matches getItem(i).
                fragmentIds.add(it.fileId.hashCode().toLong())
            }
            mPicItemMetaDataList.addAll(mediaEntities)
        }
        notifyDataSetChanged()
    }

    private val mRegisteredFragments = SparseArray<ImgBrowserFragment>()

    companion object {
        const val TAG = "ImageBrowserAdapter"
    }
}
