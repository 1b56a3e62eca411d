/*
 * Renders one fence entry in a list: it shows the location label, radius and schedule text, a
 * validity circle, and a map thumbnail taken from a cached PNG or fetched through the image
 * listener on an IO coroutine. bind wires every view and replaces the click handlers on each call,
 * so a reused holder acts only on its latest item. Selection lives in the item's selected flag and
 * is reported to the select listener by netId string. The two edit-mode methods slide and fade the
 * checkbox, and they read adapter.editMode when the animation starts and ends to decide its final
 * visibility.
 */
package com.heytap.familyguard.map.ui.vh

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.map.FenceEditActivity
import com.heytap.familyguard.map.IFetchMapImageListener
import com.heytap.familyguard.map.ILongItemClickListener
import com.heytap.familyguard.map.ISelectOptionListener
import com.heytap.familyguard.map.NewFenceSetAdapter
import com.heytap.familyguard.map.R
import com.heytap.familyguard.map.data.MixFenceData
import com.heytap.familyguard.map.databinding.ItemFenceDataBinding
import com.heytap.familyguard.map.utils.FenceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class FenceDataViewHolder(val binding: ItemFenceDataBinding, val adapter: NewFenceSetAdapter,
    val fetchImageListener: IFetchMapImageListener,
    val selectOptionListener: ISelectOptionListener, val longClickListener: ILongItemClickListener) :
    BaseViewHolder(binding, binding.root) {

    companion object {
        const val TAG = "FenceDataViewHolder"
        /**
         * Request code that the hosting Activity gets back in its result callback when the edit
         * screen finishes.
         */
        const val FENCE_EDIT_REQUEST_CODE = 9
        const val ANIMATOR_TIME = 300L
        /**
         * A cubic curve with control points (0.3, 0) and (0.1, 1), held in the companion so every
         * holder shares one instance for both checkbox animations.
         */
        val mPathInterpolator: TimeInterpolator = PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f)
    }

    /**
     * Resolved from the dimension resource on first use; this is the offset the checkbox slides
     * from when it appears and slides to when it hides.
     */
    private val mAnimationStartPos: Float by lazy {
        context.resources.getDimension(R.dimen.map_recyclerview_checkbox_margin)
    }
    /**
     * Nothing in this class assigns this value, so it stays 0 and the animations move between
     * mAnimationStartPos and a translation of 0.
     */
    private var mAnimationEndPos = 0f

    /**
     * setOutLine runs before any content is bound; the listener setup inside these calls captures
     * the new item, replacing handlers left from an earlier item.
     */
    override fun bind(item: MixFenceData) {
        setOutLine(itemView)
        binding.mixFenceData = item
        bindFenceSettingRl(item)
        bindCbSelectBox(item)
        bindFenceSettingMapFl()
        bindFenceSettingInfoRange(item)
        bindFenceSettingInfoTime(item)
        bindFenceSettingInfoLayout()
        bindFenceSettingSetLocation(item)
        bindMapFenceSettingCircleView(item)
        bindFenceSettingMap(item)
    }

    private fun bindCbSelectBox(data: MixFenceData) {
        // Only states 0 and 2 change the item; any other state value leaves selection and the
        // listener untouched.
        binding.cbSelect.setOnStateChangeListener { checkBox, state ->
            when (state) {
                0 -> {
                    data.selected.set(false)
                    selectOptionListener.onUnSelectedItem(data.data.netId.toString())
                }
                2 -> {
                    data.selected.set(true)
                    selectOptionListener.onSelectedItem(data.data.netId.toString())
                }
                else -> {
                }
            }
        }
    }

    private fun bindFenceSettingSetLocation(item: MixFenceData) {
        binding.fenceSettingSetLocation.visibility = View.VISIBLE
        // Falls back to the center location text when the title is null or empty.
        binding.fenceSettingSetLocation.text = if (item.data.title.isNullOrEmpty()) item.data.centerLocation else item.data.title
    }

    private fun bindMapFenceSettingCircleView(item: MixFenceData) {
        // FenceUtil decides validity from the whole fence record; the radius is passed through
        // unchanged.
        binding.mapFenceSettingCircleView.setIsValid(FenceUtil.isValidTimeFence(item.data))
        binding.mapFenceSettingCircleView.setFenceRadius(item.data.radius)
    }

    private fun bindFenceSettingMap(data: MixFenceData) {
        // The cache key joins the string userId and the numeric netId, e.g. "u1" and 12 give
        // "u112", and the file looked up is then "u112.png".
        val netId = data.userId + data.data.netId
        // The map directory sits under the app's internal files directory, in FamilyGuard/map.
        val locMapPath: String = binding.fenceSettingMap.context.filesDir.toString() + File.separator + "FamilyGuard" + File.separator + "map" + File.separator
        if (TextUtils.isEmpty(locMapPath)) {
            OppoLog.d(TAG, "setLocMap path is null")
        }else {
            OppoLog.d(TAG, "setLocMap path $locMapPath$netId.png")
        }
        // A cached image is used at once; otherwise the thumbnail is fetched asynchronously.
        if (File("$locMapPath$netId.png").exists()) {
            binding.fenceSettingMap.background = Drawable.createFromPath("$locMapPath$netId.png")
        } else {
            downLoadImageAndShow(data, binding.fenceSettingMap)
        }
    }

    private fun downLoadImageAndShow(data: MixFenceData, view: ImageView) {
        // lifecycleScope cancels the fetch when the Activity is destroyed; other contexts fall
        // back to GlobalScope, which has no such tie.
        if (context is AppCompatActivity) {
            // Main dispatcher so that, after the IO hop inside downLoadImage, the view is updated
            // on the UI thread.
            context.lifecycleScope.launch(Dispatchers.Main) {
                downLoadImage(data, view)
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                downLoadImage(data, view)
            }
        }
    }

    private suspend fun downLoadImage(data: MixFenceData, view: ImageView) {
        // The listener may block, so it runs on the IO dispatcher; it yields a file path, or null
        // or empty when no image is available.
        val path = withContext(Dispatchers.IO) {
            fetchImageListener.onFetchMapImage(data)
        }
        // A null or empty path and a path whose file does not exist both end with the same
        // placeholder drawable.
        if (path.isNullOrEmpty()) {
            view.setBackgroundResource(R.drawable.main_sample_location)
            return
        }
        if (File(path).exists()) {
            view.background = Drawable.createFromPath(path)
        }else {
            view.setBackgroundResource(R.drawable.main_sample_location)
        }
    }

    private fun bindFenceSettingMapFl() {
        binding.fenceSettingMapFl.visibility = View.VISIBLE
    }

    private fun bindFenceSettingInfoRange(data: MixFenceData) {
        binding.fenceSettingInfoRange.visibility = View.VISIBLE
        // With a radius of 200 the text reads as the fence label, then " : 200 ", then the meter
        // unit string.
        binding.fenceSettingInfoRange.text = (binding.fenceSettingInfoRange.context.getString(R.string.electric_fence)
                + " : " + data.data.radius + " "
                + binding.fenceSettingInfoRange.context.getString(R.string.map_fence_set_meter))
    }

    private fun bindFenceSettingInfoTime(data: MixFenceData) {
        binding.fenceSettingInfoTime.visibility = View.VISIBLE
        val fenceData = data.data
        // The date part comes from the checked-days value; the time part is built from start and
        // end times with the next-day label and "-" as the separator.
        val date = FenceUtil.getDate(binding.fenceSettingInfoTime.context.resources, fenceData.dateChecked)
        val time = FenceUtil.getTime(fenceData.startTime, fenceData.endTime, binding.fenceSettingInfoTime.context.getString(R.string.fence_setting_info_morrow), "-")
        binding.fenceSettingInfoTime.text = (binding.fenceSettingInfoTime.context.getString(R.string.fence_date)
                + " : " + date + "  "
                + time)
    }

    private fun bindFenceSettingInfoLayout() {
        binding.fenceSettingInfoLayout.visibility = View.VISIBLE
    }

    private fun bindFenceSettingRl(data: MixFenceData) {
        // Set by a refused long click in edit mode so that the click following it is ignored
        var clickingLong = false
        // In edit mode a click toggles selection; outside it, a click opens the editor for this
        // fence.
        binding.fenceSettingRl.setOnClickListener {
            if (adapter.editMode) {
                if (clickingLong) {
                    clickingLong = false
                    return@setOnClickListener
                }
                // Flips the current flag and then reports the new state, so two clicks return the
                // item to where it began.
                val selected = !data.selected.get()
                data.selected.set(selected)
                if (selected) {
                    selectOptionListener.onSelectedItem(data.data.netId.toString())
                } else {
                    selectOptionListener.onUnSelectedItem(data.data.netId.toString())
                }
            } else {
                doEditFenceAction(data.data.netId, data.userId, data.photoUrl)
                OppoLog.d(TAG, "doEditFenceAction() ${data}")
            }
        }
        // Outside edit mode a long click enters selection through longClickListener and preselects
        // this item; returning true consumes the gesture so no click follows.
        binding.fenceSettingRl.setOnLongClickListener {
            if (adapter.editMode) {
                clickingLong = true
                OppoLog.w(TAG, "editMode shouldn't LongClick")
                // Returning false lets the framework deliver a normal click when the finger lifts,
                // and that click is swallowed by the clickingLong flag.
                return@setOnLongClickListener false
            }
            longClickListener.onLongClick()
            data.selected.set(true)
            selectOptionListener.onSelectedItem(data.data.netId.toString())
            true
        }
    }

    override fun showEditModeView(animShow: Boolean) {
        if (animShow) {
            // The checkbox moves from the hidden offset to its resting position while fading from
            // 0 to 1 alpha, both over ANIMATOR_TIME.
            val translateAnimator = ObjectAnimator.ofFloat(binding.cbSelect, "translationX", mAnimationStartPos, -mAnimationEndPos)
            val alphaAnimator = ObjectAnimator.ofFloat(binding.cbSelect, "alpha", 0.0f, 1.0f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(translateAnimator, alphaAnimator)
            animatorSet.duration = ANIMATOR_TIME
            animatorSet.interpolator = mPathInterpolator
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Visibility is decided from the adapter's mode at start and end rather than
                    // by which method started the animation, so a mode change during the animation
                    // sets the final state.
                    if (adapter.editMode) {
                        binding.cbSelect.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (!adapter.editMode) {
                        binding.cbSelect.visibility = View.INVISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }
            })
            animatorSet.start()
        } else {
            // Without animation the checkbox snaps straight to its resting, opaque, visible state.
            binding.cbSelect.translationX = 0.0f
            binding.cbSelect.alpha = 1.0f
            binding.cbSelect.visibility = View.VISIBLE
        }
    }

    override fun showNoEditModeView(animShow: Boolean) {
        if (animShow) {
            // The reverse of the show animation: it slides back to the hidden offset and fades to
            // transparent.
            val translateAnimator = ObjectAnimator.ofFloat(binding.cbSelect, "translationX", -mAnimationEndPos, mAnimationStartPos)
            val alphaAnimator = ObjectAnimator.ofFloat(binding.cbSelect, "alpha", 1.0f, 0.0f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(translateAnimator, alphaAnimator)
            animatorSet.duration = ANIMATOR_TIME
            animatorSet.interpolator = mPathInterpolator
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    if (adapter.editMode) {
                        binding.cbSelect.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (!adapter.editMode) {
                        binding.cbSelect.visibility = View.INVISIBLE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
            })
            animatorSet.start()
        } else {
            // Only visibility is changed here; translation and alpha stay as they were until the
            // next show call resets them.
            binding.cbSelect.visibility = View.INVISIBLE
        }
    }

    private fun doEditFenceAction(netId: Int, userId: String, photo: String) {
        OppoLog.i(TAG, "doEditFenceAction " + SensitiveLog.encryptDataSynchronized(userId))
        // startActivityForResult exists only on Activity, so any other context leaves the click
        // with no effect beyond a log line.
        if (context !is Activity) {
            OppoLog.i(TAG, "not use startActivityForResult")
            return
        }
        // CLEAR_TOP with SINGLE_TOP reuses an existing edit screen at the top of the task instead
        // of stacking a second one.
        val intent = Intent(context, FenceEditActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // The edit screen receives the user id, photo URL and fence netId under these extra keys.
        intent.putExtra("oppo_id", userId)
        intent.putExtra("photo", photo)
        OppoLog.d(TAG, "toEdit netid : ${netId.toSensitiveLog()}")
        intent.putExtra("intent_fence_net_id", netId)
        // Only a missing target Activity is caught and logged; other exceptions propagate to the
        // click handler.
        try {
            context.startActivityForResult(intent, FENCE_EDIT_REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            OppoLog.e(TAG, "start failed! $e")
        }
    }
}
