/*
 * Shows a loading animation whose assets follow colorMode: fixed night assets, fixed day assets,
 * or assets chosen by the system night mode. Changing colorMode reloads the source and restarts
 * playback if it was running. The animation plays only while the view is reported visible. Force
 * dark is turned off, leaving the dark look to the night assets.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import com.heytap.familyguard.common.R
import com.oplus.anim.EffectiveAnimationView
import com.coui.appcompat.darkmode.DarkModeUtil

class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : EffectiveAnimationView(context, attrs, defStyle) {

    var colorMode: Int = ANIM_COLOR_AUTO
        set(value) {
            // Equal values are ignored, so assigning the same mode causes no reload.
            if (value != field) {
                field = value
                changeLoadingViewColor()
            }
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView)
        // This goes through the setter, so a non-default mode reloads once here; the call below
        // loads again in every case.
        colorMode = a.getInt(R.styleable.LoadingView_colorMode, ANIM_COLOR_AUTO)
        a.recycle()
        DarkModeUtil.setForceDarkAllowed(this, false)
        loadAnimSource()
    }

    private fun changeLoadingViewColor() {
        // A running animation is stopped, given the new source and restarted, so playback
        // continues in the new colors.
        if (isAnimating) {
            cancelAnimation()
            loadAnimSource()
            playAnimation()
        } else {
            loadAnimSource()
        }
    }

    private fun loadAnimSource() {
        val loadingJson: String
        when (colorMode) {
            ANIM_COLOR_WHITE -> {
                setImageAssetsFolder("images_night")
                loadingJson = "loading_night.json"
            }
            ANIM_COLOR_BLACK  -> {
                setImageAssetsFolder("images")
                loadingJson = "loading.json"
            }
            else -> {
                if (!DarkModeUtil.isNightMode(context)) {
                    setImageAssetsFolder("images")
                    loadingJson = "loading.json"
                } else {
                    setImageAssetsFolder("images_night")
                    loadingJson = "loading_night.json"
                }
            }
        }
        setAnimation(loadingJson)
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        super.onRestoreInstanceState(parcelable)
        // Reloads after the superclass restores state, so the shown asset matches colorMode and
        // the current night mode.
        loadAnimSource()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // changedView may be this view or an ancestor, so hiding a parent also stops playback.
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            playAnimation()
        } else {
            cancelAnimation()
        }
    }

    @Keep
    companion object {
        const val ANIM_COLOR_AUTO = 0
        const val ANIM_COLOR_WHITE = 1
        const val ANIM_COLOR_BLACK = 2
    }
}
