/*
 * Renders a member's location card: update picks either a bundled sample-mode map (when
 * SellModeUtil reports sell mode) or a map image decoded from a file path. It then sets the
 * loading and fence-warning state from locationStatus, loads the avatar, and shows or hides the
 * error-tips bar. Every method reads databind, which inflateContentView fills, so update must only
 * run after inflation. Title, time, tips and the loader go through the parent card's helpers
 * rather than being set directly. lastPhotoUrl carries over between updates so that repeating the
 * same avatar URI skips a reload.
 */
package com.heytap.familyguard.member.ui.card

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import com.coui.appcompat.darkmode.DarkModeUtil
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.map.data.MapLocationData
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.databinding.MemberDetailLocationCardContentBinding
import com.heytap.familyguard.member.utils.MemberUtils
import java.io.File

class MemberDetailLocationCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MemberDetailCommonCardView(context, attrs, defStyleAttr) {
    /**
     * Sizes are in dp and are converted to pixels through ScreenUtils.dip2pxFloat each time they
     * are used.
     */
    companion object {
        const val TAG = "MemberDetailLocationCardView"
        const val MARGIN = 16f
        const val BOTTOM_PADDING = 16f
        const val RADIUS = 16f
    }

    private lateinit var databind: MemberDetailLocationCardContentBinding
    /**
     * Holds the URI last handed to the image loader; it starts null, so the first non-null URI
     * always triggers a load.
     */
    private var lastPhotoUrl: String? = null
    /**
     * Written by setLocationAlertViewFail when locationStatus is 1; none of the shown code resets
     * it to false.
     */
    @Volatile
    private var lastLocationValid: Boolean = false

    /**
     * Besides identifying this card, the value is passed to errorTips.setSelfVisible as the card
     * type.
     */
    override fun getViewType(): Int {
        return 1
    }

    override fun getCategory(): String {
        return resources.getString(R.string.main_card_frame_location)
    }

    /**
     * Must run before any other method here, because databind is lateinit and reading it earlier
     * throws. It also swaps in the location-specific icon on the parent's shared error-tips view.
     */
    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        databind =
            MemberDetailLocationCardContentBinding.inflate(LayoutInflater.from(context))
        parentBinding.errorTips.setIconDrawable(
            resources.getDrawable(com.heytap.familyguard.map.R.drawable.ic_location_error_tips)
        )
        return databind.root
    }

    /**
     * The placeholder has no real position to pin the avatar on, so the avatar and its background
     * are hidden with it.
     */
    private fun setMapViewSampleBg() {
        if (context != null) {
            databind.locateMap.setImageResource(com.heytap.familyguard.map.R.drawable.main_sample_location)
        }
        setUserPhotoVisibility(View.GONE)
    }

    private fun setUserPhotoVisibility(visibility: Int) {
        databind.locateBg.visibility = visibility
        databind.locatePhoto.visibility = visibility
    }

    /**
     * Skips the loader when the URI is unchanged; for example, two updates with the same URI load
     * the image once.
     */
    private fun setUserPhoto(data: MapLocationData) {
        if (lastPhotoUrl != data.userPhotoUri) {
            CommonImageLoader.loadImage(data.userPhotoUri, databind.locatePhoto)
            lastPhotoUrl = data.userPhotoUri
        }
    }

    /**
     * Four outcomes: an empty path gives the sample image and the empty title. A path whose file
     * is missing leaves the image, title and time as they were. An existing file gets the decoded
     * map, overlay, avatar, address and time. An exception falls back to the sample image but
     * keeps the old title.
     */
    private fun setLocationMap(data: MapLocationData) {
        setMapRadius(data)
        if (data.locationMapPath.isEmpty()) { //没有地图,显示样例图
            setMapViewSampleBg()
            updateMainContentTitle(resources.getString(com.heytap.familyguard.common.R.string.location_empty))
        } else {
            try {
                if (File(data.locationMapPath).exists()) {
                    // createFromPath returns null when the file cannot be decoded, and passing
                    // null to setImageDrawable clears the map image.
                    val bitmap: Drawable? = Drawable.createFromPath(data.locationMapPath)
                    // The overlay is a solid colour drawn above the map image, chosen by night
                    // mode so the map is toned for the current theme.
                    if (DarkModeUtil.isNightMode(context)) {
                        databind.locateMap.foreground =
                            ColorDrawable(resources.getColor(R.color.member_detail_location_map_night))
                    } else {
                        databind.locateMap.foreground =
                            ColorDrawable(resources.getColor(R.color.member_detail_location_map_normal))
                    }
                    databind.locateMap.setImageDrawable(bitmap)
                    setUserPhotoVisibility(View.VISIBLE)
                    setLocationAddress(data)
                    // An uploadTime of 0 means no time is known, so the time text is cleared and
                    // hidden instead of formatted.
                    if (data.uploadTime != 0L) {
                        updateTime(MemberUtils.getLocationUpdateTime(context, data.uploadTime))
                        updateTimeVisible(true)
                    } else {
                        updateTime("")
                        updateTimeVisible(false)
                    }
                }
            } catch (e: Exception) {
                setMapViewSampleBg()
                OppoLog.e(TAG, "setLocMap fileNotFoundException" + e)
            }
        }
    }

    /**
     * Uses the resource id in locationMapSellModel, so there is no file check or decode step;
     * otherwise this mirrors the existing-file branch of setLocationMap.
     */
    private fun setLocationMapInSellModel(data: MapLocationData) {
        setMapRadius(data)
        if (DarkModeUtil.isNightMode(context)) {
            databind.locateMap.foreground =
                ColorDrawable(resources.getColor(R.color.member_detail_location_map_night))
        } else {
            databind.locateMap.foreground =
                ColorDrawable(resources.getColor(R.color.member_detail_location_map_normal))
        }
        databind.locateMap.setImageResource(data.locationMapSellModel)
        setUserPhotoVisibility(View.VISIBLE)
        setLocationAddress(data)
        if (data.uploadTime != 0L) {
            updateTime(MemberUtils.getLocationUpdateTime(context, data.uploadTime))
            updateTimeVisible(true)
        } else {
            updateTime("")
            updateTimeVisible(false)
        }
    }

    /**
     * Runs on every update: it sets 16dp start and end margins and clips the map to a rounded
     * rectangle. The outline reads the view's width and height when it is computed, so it follows
     * later resizes.
     */
    private fun setMapRadius(data: MapLocationData) {
        val lp = databind.locateMap.layoutParams as ViewGroup.MarginLayoutParams
        lp.marginStart = ScreenUtils.dip2pxFloat(context, MARGIN).toInt()
        lp.marginEnd = ScreenUtils.dip2pxFloat(context, MARGIN).toInt()
        databind.locateMap.layoutParams = lp
        databind.locateMap.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.let {
                    outline?.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        ScreenUtils.dip2pxFloat(context, RADIUS)
                    )
                }
            }
        }
        databind.locateMap.clipToOutline = true
    }

    /**
     * Called from outside the card: a full card gets 16dp of bottom padding, anything else gets 0.
     * The left, top and right padding are kept as they are.
     */
    fun setMainContentBottomPadding(isFullCard: Boolean) {
        if (isFullCard) {
            with(parentBinding.llMainContent) {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    ScreenUtils.dip2pxFloat(this@MemberDetailLocationCardView.context, BOTTOM_PADDING).toInt()
                )
            }

        } else {
            with(parentBinding.llMainContent) {
                setPadding(paddingLeft, paddingTop, paddingRight, 0)
            }
        }
    }

    /**
     * The warning is posted with the flag true; a false leaveFence hides the tips line entirely.
     */
    private fun setLeaveFence(leaveFence: Boolean) {
        if (leaveFence) {
            updateMainContentTipsVisible(true)
            updateMainContentTips(
                resources.getString(com.heytap.familyguard.map.R.string.leave_fence_warning),
                true
            )
        } else {
            updateMainContentTipsVisible(false)
        }
    }

    /**
     * Maps locationStatus: -1 hides the loader, 0 shows it, and both clear the fence warning. 1
     * hides the loader and shows the warning only if leaveFence is set. Any other value changes
     * nothing, so the previous loader and tip state remain.
     */
    private fun setLocationAlertViewFail(data: MapLocationData) {
        OppoLog.d(TAG, "setLocationAlertViewFail " + data)
        when (data.locationStatus) {
            -1 -> {
                setLeaveFence(false)
                hideLoadingView()
            }
            0 -> {
                setLeaveFence(false)
                showLoadingView()
            }
            1 -> {
                lastLocationValid = true
                setLeaveFence(data.leaveFence)
                hideLoadingView()
            }
        }
    }

    /**
     * An empty address falls back to the shared "location empty" string so the title is never
     * blank.
     */
    private fun setLocationAddress(data: MapLocationData) {
        if (data.locationAddress.isNotEmpty()) {
            updateMainContentTitle(data.locationAddress)
        } else {
            updateMainContentTitle(resources.getString(com.heytap.familyguard.common.R.string.location_empty))
        }
    }

    /**
     * When tips are shown, the notify button, text and visibility are set before setSelfVisible
     * receives the user id, view type and reason. Hiding passes only the visibility, by name.
     */
    fun showOrHideErrorTips(mapLocationData: MapLocationData, originInfo: MemberOriginInfo) {
        if (mapLocationData.showErrorTips) {
            OppoLog.i(
                TAG,
                "showOrHideErrorTips : " + mapLocationData.errorTips
            )
            parentBinding.errorTips.updateErrorTipsNotifyOpenButtonVisible(mapLocationData.showErrorTipsNotifyButton)
            parentBinding.errorTips.updateTips(mapLocationData.errorTips)
            parentBinding.errorTips.updateTipsVisible(true)
            parentBinding.errorTips.setSelfVisible(
                originInfo.userId,
                getViewType(),
                mapLocationData.errorTipsReason,
                View.VISIBLE
            )
        } else {
            parentBinding.errorTips.setSelfVisible(visibility = View.GONE)
        }
    }

    /**
     * The map goes first because it sets the title, time and avatar visibility. Status follows to
     * set the loader and tips, then the avatar load, which still runs even when the sample image
     * has hidden the avatar. Error tips come last.
     */
    fun update(mapLocationData: MapLocationData, originInfo: MemberOriginInfo) {
        if (SellModeUtil.isSellMode(context)) {
            setLocationMapInSellModel(mapLocationData)
        } else {
            setLocationMap(mapLocationData)
        }
        setLocationAlertViewFail(mapLocationData)
        setUserPhoto(mapLocationData)
        showOrHideErrorTips(mapLocationData, originInfo)
    }

}
