/*
 * Binds a list of albums into a home-screen card with a titled header and five fixed cover slots.
 * The constructor measures the screen once and, on wide screens where five normal-size covers plus
 * margins overflow, computes one shared cover size. bind applies that size to every slot, fills
 * slots from the list in order and hides the rest. Header and cover clicks record a statistics
 * event and then open the album list or a photo list through the host context's launcher.
 */
package com.heytap.familyguard.album.home

import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.databinding.ItemHomeAlbumsBinding
import com.heytap.familyguard.common.recyclerview.BindableViewHolder
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.title.bind
import com.heytap.familyguard.common.utils.SellModeUtil
import kotlinx.coroutines.CoroutineScope

class HomeAlbumViewHolder(val binding: ItemHomeAlbumsBinding, val scope: CoroutineScope) : BindableViewHolder<List<Album>>(binding.root) {
    /*
    * On screens wider than LIMIT_WIDTH dp, shrink the covers when five of them
    * at their normal size do not fit in one row
    * */
    var needUpdateWidth = false
    /**
     * Cover width and thumbnail height in pixels, used only when needUpdateWidth is true; it stays
     * 0 otherwise.
     */
    var itemSize = 0

    companion object {
        const val LIMIT_WIDTH = 600
        const val ITEM_COUNT_WHEN_REACH_LIMIT = 5
    }

    init {
        binding.root.resources.apply {
            if (configuration.screenWidthDp > LIMIT_WIDTH) {
                val marginLR = getDimension(com.heytap.familyguard.common.R.dimen.home_item_edge_margin)
                val marginGrid = getDimension(R.dimen.home_item_margin)
                val coverSize = getDimension(R.dimen.home_album_cover_size)
                val pxWidth = configuration.screenWidthDp * displayMetrics.density
                // Space left after two edge margins, four gaps between five covers and five covers
                // at normal size. Example: 700 dp at density 2 gives 1400 px; with edge 48, gap 24
                // and cover 260 px, 1400 - 96 - 96 - 1300 = -92, so the covers shrink.
                val remainSpace = pxWidth - marginLR * 2 - marginGrid * 4 - coverSize * ITEM_COUNT_WHEN_REACH_LIMIT
                if (remainSpace <= 0) {
                    needUpdateWidth = true
                    // Splits the width that is left without covers evenly over five slots: (1400 -
                    // 96 - 96) / 5 = 241.6, truncated to 241 px.
                    itemSize = ((pxWidth - marginLR * 2 - marginGrid * 4) / ITEM_COUNT_WHEN_REACH_LIMIT).toInt()
                }
            }
        }
    }

    override fun bind(item: List<Album>) {
        binding.title.bind(
            R.string.my_family_album,
            com.heytap.familyguard.common.R.string.more,
            true
        ) {
            // The host context provides activityLauncher; the whole click action is skipped when
            // support is null.
            val support = context as IHomeAlbumSupport?
            support?.apply {
                // Sell mode only changes the reported card type, not where the click navigates.
                val cardType = if (SellModeUtil.isSellMode(context)) {
                    "click_ablum_title_in_sellmode"
                } else {
                    "click_ablum_title"
                }
                StatUtil.onCommon(
                    context, "2018201",
                    "event_enter_card", mapOf("card_type" to cardType)
                )
                activityLauncher.goAlbumList(context)
            }
        }

        val holders = arrayOf(
            binding.album1, binding.album2, binding.album3, binding.album4, binding.album5
        )
        // Walks all five slots even when fewer albums arrive: with 3 albums, slots 0 to 2 are
        // bound and slots 3 and 4 are hidden.
        repeat(holders.size) {
            if (needUpdateWidth) {
                holders[it]?.apply {
                    // Assigning layoutParams back makes the view take the new size; this runs on
                    // every bind so that recycled slots keep the square size.
                    root.layoutParams = root.layoutParams.apply {
                        width = itemSize
                    }
                    ivThumb.layoutParams = ivThumb.layoutParams.apply {
                        height = itemSize
                    }
                }
            }

            if (item.size > it) {
                holders[it]?.bind(
                    item[it],
                    { _ ->
                        val cardType = if (SellModeUtil.isSellMode(context)) {
                            "click_ablum_cover_in_sellmode"
                        } else {
                            "click_ablum_cover"
                        }
                        StatUtil.onCommon(
                            context, "2018201",
                            "event_enter_card", mapOf("card_type" to cardType)
                        )
                        val support = context as IHomeAlbumSupport?
                        support?.apply {
                            activityLauncher.goPhotoList(context, item[it])
                        }
                    }, scope
                )
            } else {
                // Hidden slots keep their space, so the shown covers stay in fixed positions.
                holders[it]?.hide()
            }
        }
    }
}
