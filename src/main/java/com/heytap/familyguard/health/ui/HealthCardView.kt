/*
 * Draws one health metric as a rounded card. Child views are looked up in onFinishInflate after
 * layoutId is inflated, so render must come after inflation or every update is a no-op. render
 * fills the title, the main or marquee value, the optional first value, the time and the warning
 * icon from an IHealth. Tapping the warning builds rows for heart-rate or stress alerts and hands
 * them to a HealthAlertDialog. disable reuses render and then greys the card.
 */
package com.heytap.familyguard.health.ui

import android.content.Context
import android.graphics.Outline
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.health.R
import com.heytap.familyguard.health.models.HeartRateInfoBean
import com.heytap.familyguard.health.models.IHealth
import com.heytap.familyguard.health.models.StressInfoBean
import com.heytap.familyguard.health.models.formatTime
import com.coui.appcompat.theme.AttrColorUtil

/**
 * Child views of the inflated layout may be missing; every access goes through a safe call, so a
 * missing id just skips that update.
 */
open class HealthCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These fields stay null until onFinishInflate runs.
     */
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var firstContentView: TextView? = null
    private var firstUnitView: TextView? = null
    private var unitView: TextView? = null
    private var marqueeContentView: TextView? = null
    private var marqueeUnitView: TextView? = null
    private var timeView: TextView? = null
    private var iconView: ImageView? = null
    private var warningView: ImageView? = null

    companion object {
        /**
         * Caps the heart-rate warning records shown in the dialog; with 5 records only the first 3
         * are listed.
         */
        private const val HEART_WARING_MAX_COUNT: Int = 3
    }

    /**
     * This value is read in onFinishInflate rather than at construction, so a subclass override is
     * already initialised when it is used.
     */
    open val layoutId: Int = R.layout.layout_long_width_card


    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout is inflated with this card as its parent and attached, so the layout's views
        // become children of the card.
        LayoutInflater.from(context).inflate(layoutId, this)
        titleView = findViewById(R.id.title)
        contentView = findViewById(R.id.content)
        unitView = findViewById(R.id.content_unit)
        firstContentView = findViewById(R.id.content1)
        firstUnitView = findViewById(R.id.content_unit1)
        marqueeContentView = findViewById(R.id.marquee_content)
        marqueeUnitView = findViewById(R.id.marquee_unit)
        timeView = findViewById(R.id.time)
        warningView = findViewById(R.id.warning)
        iconView = findViewById(R.id.icon)
        setBackgroundColor(AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.couiColorBackground))
        val px17 = resources.getDimensionPixelSize(R.dimen.health_dp_17)
        val px14 = resources.getDimensionPixelSize(R.dimen.health_dp_14)
        val px10 = resources.getDimensionPixelSize(R.dimen.health_dp_10)
        // These paddings replace any padding set in XML; HealthSmallCardView sets its own after
        // this call.
        setPadding(px17, px14, px17, px10)
    }

    /**
     * Clips the card and its children to a rounded rectangle of the card_radius dimension.
     */
    init {
        val radius = context.resources.getDimensionPixelSize(R.dimen.health_card_radius)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.run {
                    // The outline is built from the view's current width and height each time it
                    // is requested, so it follows resizes.
                    outline?.setRoundRect(0, 0, width, height, radius.toFloat())
                }
            }
        }
        clipToOutline = true
    }


    /**
     * Exactly one of the two content/unit pairs gets text and the other is cleared, so a reused
     * card never shows stale values in both.
     */
    fun render(health: IHealth) {
        iconView?.setImageResource(health.getIconResId())
        titleView?.text = context.getString(health.getName())
        titleView?.setTextColor(context.getColor(health.getNameColorResId()))
        var paint: TextPaint? = null
        var unitPaint: TextPaint? = null
        // Only the small card passes its text paints to getContent; the long card passes null for
        // both.
        if (this is HealthSmallCardView) {
            paint = contentView?.paint
            unitPaint = unitView?.paint
        }
        val content = health.getContent(context, 24, paint, unitPaint)
        val fixedUnit = health.getFixedUnit(context)
        if (health.needMarqueeText()) {
            marqueeContentView?.text = content
            // Focus is requested because a TextView marquee scrolls only while it is focused or
            // selected.
            marqueeContentView?.requestFocus()
            marqueeUnitView?.text = fixedUnit
            contentView?.text = ""
            unitView?.text = ""
        } else {
            contentView?.text = content
            unitView?.text = fixedUnit
            marqueeContentView?.text = ""
            marqueeUnitView?.text = ""
        }

        // A null first content hides both first-value views; otherwise both are shown and filled.
        health.getFirstContent(context, 24)?.apply {
            firstContentView?.visibility = View.VISIBLE
            firstUnitView?.visibility = View.VISIBLE
            firstContentView?.text = this
            firstUnitView?.text = health.getFirstFixedUnit(context)
        } ?: run {
            firstContentView?.visibility = View.GONE
            firstUnitView?.visibility = View.GONE
        }

        timeView?.text = health.getTime(context)

        // A null warning resource hides the icon; otherwise a click opens the alert dialog and
        // records a statistics event for heart-rate or stress cards only.
        health.getWaringResId()?.apply {
            warningView?.setImageResource(this)
            warningView?.visibility = View.VISIBLE
            warningView?.setOnClickListener {
                showHealthWarning(context, health)
                when (health) {
                    is HeartRateInfoBean -> {
                        StatUtil.reportCountOnce(context, "event_click_heart_rate_abnormal")
                    }
                    is StressInfoBean -> {
                        StatUtil.reportCountOnce(context, "event_click_heart_pressure_abnormal")
                    }
                }
            }
        } ?: run {
            warningView?.visibility = View.GONE
        }
    }

    /**
     * render runs first, so the grey background and text colour set here override the ones it
     * applies.
     */
    fun disable(health: IHealth) {
        render(health)
        setBackgroundColor(context.getColor(R.color.black_alpha_6))
        contentView?.setTextColor(context.resources.getColor(R.color.black_alpha_30))
    }

    /**
     * Types other than HeartRateInfoBean and StressInfoBean fall through the when branches, so no
     * dialog is shown for them.
     */
    private fun showHealthWarning(context: Context, health: IHealth) {
        when (health) {
            is HeartRateInfoBean -> {
                // Truncation happens before nulls are filtered out, so a list whose first 3
                // entries include a null shows fewer than 3 rows. A null record list shows no
                // dialog, while an empty list shows a dialog with no rows.
                health.heartRateWarningRecords?.run {
                    if (size > HEART_WARING_MAX_COUNT) {
                        subList(0, HEART_WARING_MAX_COUNT)
                    } else {
                        this
                    }

                }?.filterNotNull()?.map {
                    Triple(
                        SpannableStringBuilder(
                            context.getString(
                                R.string.health_time_range,
                                formatTime(context, it.startTimestamp),
                                formatTime(context, it.endTimestamp)
                            )
                        ), context.formatHealthAdvSpan(
                            context.getString(
                                R.string.health_heart_value,
                                context.getString(
                                    R.string.health_time_range,
                                    it.heartRateValueMin.toString(),
                                    it.heartRateValueMax.toString()
                                )
                            )
                        ), if (it.heartRateAlarmType.toInt() == 2) {
                            // An alarm type of 2 selects the up arrow, and every other value
                            // selects the down arrow.
                            R.drawable.heart_waring_up
                        } else {
                            R.drawable.heart_waring_down
                        }
                    )
                }?.run {
                    HealthAlertDialog().showDialog(
                        context, context.getString(R.string.health_stress_warning_title), this
                    )
                }
            }
            is StressInfoBean -> {
                // A null stress value shows no dialog. The value is truncated to Int, and 80 or
                // more picks the high advice and colour, so 85 gives high and 79 gives medium.
                health.stressValue?.toInt()?.apply {
                    val warringTextResId: Int
                    val warringColorResId: Int
                    if (this >= 80) {
                        warringTextResId = R.string.health_stress_warning_high_adv
                        warringColorResId = R.color.health_color_index_high
                    } else {
                        warringTextResId = R.string.health_stress_warning_middle_adv
                        warringColorResId = R.color.health_color_index_medium
                    }
                    // The single row has a null second element, so it is shown in single-text mode
                    // and the -1 icon is never used.
                    HealthAlertDialog().showDialog(
                        context,
                        context.getString(R.string.health_stress_warning_title),
                        listOf(
                            Triple(
                                context.formatHealthAdvSpan(
                                    context.getString(
                                        warringTextResId, this
                                    ), warringColorResId
                                ), null, -1
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * The span covers the whole text, so the entire message takes the colour; the default is the
     * high-index colour.
     */
    private fun Context.formatHealthAdvSpan(
        text: String, colorResId: Int = R.color.health_color_index_high
    ): SpannableStringBuilder {
        return SpannableStringBuilder(text).apply {
            setSpan(
                ForegroundColorSpan(getColor(colorResId)), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

}
