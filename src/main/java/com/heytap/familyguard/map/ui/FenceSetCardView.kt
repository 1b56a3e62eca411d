/*
 * Shows one fence as a card, or only an add button when the fence's netId is -1. setData stores
 * the FenceSetData, sets the circle radius and goes through notifyView to checkFence, which
 * toggles visibility, fills the texts, colours the circle by isValidTimeFence and loads a saved
 * map image. Clicks on the add button and the map frame call onFenceSettingEdit with the view's
 * tag, and the settings icon calls onMenuCLick. The listener and an Int tag must be set before any
 * click, and setData must run before anything that reads mSetData.
 */
package com.heytap.familyguard.map.ui

import android.app.Activity
import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.map.R
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.databinding.FenceSetCardFrameViewBinding
import com.heytap.familyguard.map.utils.FenceUtil
import java.io.File
import java.text.SimpleDateFormat

class FenceSetCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    val TAG = "FenceSetCardView"
    val IN_VALID = -1
    var mViewBinding: FenceSetCardFrameViewBinding
    /**
     * A click before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mListener: OnFenceEditListener
    /**
     * The constructor context is cast here, so a context that is not an Activity throws
     * ClassCastException at construction.
     */
    var mContext: Activity? = context as Activity
    lateinit var mSetData: FenceSetData
    /**
     * Prefix joined to mSetData.id to name the map image; it must be set before setData, since
     * checkFence reads it there.
     */
    var id: String = ""
    fun setData(setData: FenceSetData) {
        mSetData = setData
        mViewBinding.mapFenceSettingCircleView.setFenceRadius(mSetData.radius)
        notifyView()
    }

    fun setOppoId(oppoid: String) {
        id = oppoid
    }

    /**
     * The IN_VALID netId marks a slot with no fence, and only the add button stays visible for it.
     */
    private fun checkFence() {
        if (mSetData.netId == IN_VALID) {
            mViewBinding.fenceSettingMapFl.visibility = GONE
            mViewBinding.fenceSettingInfoRange.visibility = GONE
            mViewBinding.fenceSettingInfoTime.visibility = GONE
            mViewBinding.fenceSettingInfoLayout.visibility = GONE
            mViewBinding.addFence.visibility = VISIBLE
        } else {
            mViewBinding.addFence.visibility = GONE
            mViewBinding.fenceSettingMapFl.visibility = VISIBLE
            mViewBinding.fenceSettingInfoRange.visibility = VISIBLE
            mViewBinding.fenceSettingInfoTime.visibility = VISIBLE
            mViewBinding.fenceSettingInfoLayout.visibility = VISIBLE
            mViewBinding.fenceSettingSetLocation.text = mSetData.title
            // Built as the fence label, " : ", the radius, a space and the meter unit.
            mViewBinding.fenceSettingInfoRange.text =
                context.getString(R.string.electric_fence) + " : " + mSetData.radius + " " + context.getString(
                    R.string.map_fence_set_meter
                )
            // Date part from FenceUtil.getDate, two spaces, then the time range from getTime, with
            // the morrow string and "-" passed in.
            mViewBinding.fenceSettingInfoTime.text = context.getString(R.string.fence_date) + " : " + FenceUtil.getDate(
                    context.resources,
                    mSetData.dateChecked
                )
                .toString() + "  " + FenceUtil
                .getTime(
                    mSetData.startTime,
                    mSetData.endTime,
                    context.getString(R.string.fence_setting_info_morrow),
                    "-"
                )
            // Validity is worked out against the current time only when setData runs.
            setFenceSettingIsValidTime(isValidTimeFence(mSetData))
            setFenceSettingMapFenceSize()
            setLocationMap(id + mSetData.id)
        }
    }

    /**
     * Looks for filesDir/FamilyGuard/map/<name>.png. If the file exists it becomes the view's
     * background; otherwise, or on any exception, the sample image is set as the image source.
     */
    private fun setLocationMap(oppoid: String) {
        try {
            val path = context.filesDir.toString() + File.separator + "FamilyGuard" + File.separator + "map" + File.separator
            if (TextUtils.isEmpty(path)) {
                OppoLog.d(TAG, "setLocMap path is null")
            } else {
                OppoLog.d(TAG, "setLocMap path $path$oppoid.png")
            }
            if (File(path + oppoid + ".png").exists()) {
                val drawable = Drawable.createFromPath("$path$oppoid.png")
                mViewBinding.fenceSettingMap.background = drawable
            } else {
                mViewBinding.fenceSettingMap.setImageResource(R.drawable.main_sample_location)
            }
        } catch (e: Exception) {
            OppoLog.d(TAG, "setLocMap fileNotFoundException$e")
            mViewBinding.fenceSettingMap.setImageResource(R.drawable.main_sample_location)
        }
    }

    /**
     * Clips the view and its children to a rounded rectangle whose corner radius is 10 dp
     * converted to pixels.
     */
    private fun setOutLine(view: View) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view == null) {
                    return
                }
                outline?.setRoundRect(0, 0, view.width, view.height, ScreenUtils.dip2pxFloat(context, 10f))
            }
        }
        view.clipToOutline = true
    }

    fun isValidTimeFence(fenceSetData: FenceSetData): Boolean {
        val dateChecked = fenceSetData.dateChecked
        val dayOfWeek = FenceUtil.getDayOfWeek()
        // dateChecked is read at index 7 below, so it needs at least eight entries.
        val isCheckToday = dateChecked[dayOfWeek]
        // Index 1 wraps around to index 7 for the previous day
        val isCheckYesterday = if (dayOfWeek == 1) {
            dateChecked[7]
        } else {
            dateChecked[dayOfWeek - 1]
        }
        OppoLog.d(TAG, "checkGuardFence dayOfWeekIndex=$dayOfWeek,isCheckToday=$isCheckToday")
        // Index 0 selects a one-off window on startDate, which ignores the weekday flags and holds
        // only when now lies between start and end. Otherwise, if today or yesterday is flagged,
        // FenceUtil.isBelongEffectiveTime decides using both flags, and with neither flagged the
        // result is false.
        if (dateChecked[0]) {
            // Parsing uses the default locale and time zone; a malformed date or time throws
            // ParseException, which this method does not catch.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val start = fenceSetData.startDate + " " + fenceSetData.startTime
            val end = fenceSetData.startDate + " " + fenceSetData.endTime
            val startMillis = format.parse(start).time
            // One day is added to the end only when the end is not after the start. With startDate D,
            // 22:00-06:00 gives D 22:00 to D+1 06:00, and 08:00-18:00 gives D 08:00 to D 18:00.
            var endMillis = format.parse(end).time
            if (endMillis <= startMillis) {
                endMillis += 86400000L
            }
            val now = System.currentTimeMillis()
            if (startMillis <= now && now <= endMillis) {
                return true
            }
        } else if (isCheckToday || isCheckYesterday) {
            val isBelong = FenceUtil.isBelongEffectiveTime(
                fenceSetData.startTime,
                fenceSetData.endTime,
                isCheckToday,
                isCheckYesterday
            )
            OppoLog.d(TAG, "checkGuardFence Today isBelong=$isBelong")
            if (isBelong) {
                return true
            }
        }
        return false
    }

    private fun setFenceSettingMapFenceSize() {
        mViewBinding.mapFenceSettingCircleView.setFenceRadius(mSetData.radius)
    }

    private fun notifyView() {
        checkFence()
    }

    private fun setFenceSettingIsValidTime(isValidTime: Boolean) {
        mViewBinding.mapFenceSettingCircleView.setIsValid(isValidTime)
    }

    init {
        // Inflated without a parent and then added, so this FrameLayout holds the whole card.
        mViewBinding = FenceSetCardFrameViewBinding.inflate(LayoutInflater.from(context))
        addView(mViewBinding.root)
        mViewBinding.addFence.setOnClickListener {
            // The tag is read at click time and must hold an Int, or the cast throws
            // ClassCastException.
            mListener.onFenceSettingEdit(tag as Int)
        }
        mViewBinding.fenceSettingMapFl.setOnClickListener {
            mListener.onFenceSettingEdit(tag as Int)
        }

        mViewBinding.fenceSettingSetIcon.setOnClickListener { v -> mListener.onMenuCLick(tag as Int, v) }
        val CircleRelativeLayout = mViewBinding.fenceSettingRl
        setOutLine(CircleRelativeLayout)
    }
}
