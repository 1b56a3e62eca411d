/*
 * Shows one day of a member's app usage on a card: a 24-column chart with axis marks, a total-time
 * title, an upload time, error tips and a loading state, built on the shared card base. update is
 * the entry point. It redraws the chart from the info's hourly list, or from a zero-filled list,
 * then refreshes the title, upload time, error tips and loading view in that order. Each chart
 * redraw gives the chart a scale callback and a layout callback, and the chart reports its
 * coordinates back through layoutMarks, which places the X and Y marks. The maximum the chart
 * settles on is kept in maxValue and passed into the next redraw.
 */
package com.heytap.familyguard.member.ui.card

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.coloros.timemanagement.util.TimeFormatUtil
import com.coui.appcompat.theme.AttrColorUtil
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ConfigUtil
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.bean.MemberAppUsageInfo
import com.heytap.familyguard.member.databinding.MemberDetailAppUsageCardContentBinding
import com.heytap.familyguard.member.utils.MemberDetailUtils
import com.heytap.familyguard.member.utils.MemberUtils
import com.oplus.timeusage.view.UsageChartView

/**
 * 成员详情-应用使用
 */
class MemberDetailAppUsageCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : MemberDetailCommonCardView(context, attrs, defStyle) {

    /**
     * Set in inflateContentView; every chart and mark method reads it, so none of them may run
     * before inflation.
     */
    lateinit var databind: MemberDetailAppUsageCardContentBinding
    /**
     * Scale top passed to the chart; it starts at one hour and, after each redraw, takes the
     * chart's own max.
     */
    private var maxValue: Int = HOUR_MILLIS

    init {
        // initDefaultData draws an empty chart through databind, so it relies on
        // inflateContentView having set databind.
        initView(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Clears the chart after a configuration change; nothing here redraws it, so it stays
        // cleared until the next update call.
        databind.usageChartView.reset()
    }


    override fun getViewType(): Int {
        // Card type id, also passed to the error tips when they are shown.
        return 2
    }

    override fun inflateContentView(inflater: LayoutInflater): View {
        databind = MemberDetailAppUsageCardContentBinding.inflate(inflater)
        parentBinding.errorTips.setIconDrawable(resources.getDrawable(R.drawable.ic_appusage_error_tips))
        return databind.root
    }

    override fun getCategory(): String {
        return getStringByOs(context, R.string.member_detail_app_usage, R.string.member_detail_app_usage_14)
    }

    /**
     * X轴刻度文字
     */
    private fun getXMarks(): List<String> {
        // Labels handed to the X mark view together with the coordinates that layoutMarks keeps.
        return context.resources.getStringArray(R.array.chart_mark_x_day_global).toMutableList()
    }

    /**
     * 根据数值计算图表的最大值
     */
    private fun computeMax(todayMillis: Int): Int {
        // Rounds the chart scale up to 8, 16 or 24 hours. For example, 10 h (36,000,000 ms) is
        // over 8 h, so the top becomes 57,600,000 ms (16 h). Exactly 8 h stays on the 8 h scale
        // because the tests are strict.
        return when {
            todayMillis > 16 * HOUR_MILLIS -> 24 * HOUR_MILLIS
            todayMillis > 8 * HOUR_MILLIS -> 16 * HOUR_MILLIS
            else -> 8 * HOUR_MILLIS
        }
    }

    private fun initView(context: Context) {
        initDefaultData()
    }

    private fun initDefaultData() {
        val dataList: MutableList<UsageChartView.UsageData> = mutableListOf()
        generateZeroData(dataList)
        updateChartView(dataList)
    }

    /**
     * 点数不足24个时补0
     */
    private fun generateZeroData(list: MutableList<UsageChartView.UsageData>) {
        // Pads with zero entries up to 24 columns: a 20-entry list gains 4, and a list of 24 or
        // more is left as is.
        if (list.size < DEFAULT_SHOW_COLUMN) {
            for (index in list.size until DEFAULT_SHOW_COLUMN) {
                list += UsageChartView.UsageData(0f, 0f, 0f, 0f, 0f)
            }
        }
    }

    private fun updateChartView(list: List<UsageChartView.UsageData>, hasAnim: Boolean = true) {
        val spaceColor = context?.getColor(R.color.chart_space_color) ?: -1
        // The chart calls the first callback to pick its max scale, and the second with its drawn
        // X and Y coordinates so the marks can be laid out.
        databind.usageChartView.setChartData(UsageChartView.ChartDataParam(list, timeType = 0),
                UsageChartView.ChartValueParam(dividerWidthValue = context.resources.getDimension(
                        com.coloros.timemanagement.R.dimen.chart_divider_width), maxValue = maxValue),
                UsageChartView.ChartAnimAndColorParam(anim = hasAnim,
                        indicatorColorValue = UsageChartView.IndicatorColor(defaultColor = AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.couiColorPrimary), background = AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.couiColorPrimary)),
                        spaceColor = spaceColor, dashLineColor = AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.couiColorPrimary)),
                UsageChartView.ChartCallBack({ computeMax(it) }) { xCoordinates, yCoordinates ->
                    layoutMarks(xCoordinates, yCoordinates, databind.usageChartView)
                })

        // Reads back the scale the chart settled on, so the next redraw starts from it.
        maxValue = databind.usageChartView.max
    }

    /**
     * 按图表坐标布局X轴与Y轴的刻度
     */
    fun layoutMarks(xCoordinates: List<Float>, yCoordinates: List<Float>, outerView: View) {
        // One buffer reused for each window-position query; index 1 holds the top edge.
        val location: IntArray = intArrayOf(0, 0)
        outerView.getLocationInWindow(location)
        val outerViewY = location[1].toFloat()
        val outerViewWidth = outerView.width

        // X marks are bounded by the chart's full width, from 0 to its right edge.
        val xInnerBound: Float = 0f
        val xOuterBound: Float = outerViewWidth.toFloat()

        //start x mark
        databind.usageChartXMarks.getLocationInWindow(location)
        val usageChartXMarksBoundArray = floatArrayOf(-1f, -1f)
        usageChartXMarksBoundArray[0] = xInnerBound
        usageChartXMarksBoundArray[1] = xOuterBound
        // 保留首尾及每隔6个点的刻度
        val xList = mutableListOf<Float>()
        // With 24 points this keeps indices 0, 6, 12, 18 and 23, giving five marks.
        for ((i, x) in xCoordinates.withIndex()) {
            if (i == 0 || i == DEFAULT_SHOW_COLUMN - 1 || i % 6 == 0) {
                xList.add(x)
            }
        }

        val mXCoordinates = ArrayList<Float>(xList.size)
        for (x in xList) {
            var start = x
            // Mirrors each mark for right-to-left layouts; on a 1000 px wide chart, x = 100
            // becomes 900.
            if (ConfigUtil.isRtl()) {//rtl布局
                start = xOuterBound - start
            }
            mXCoordinates.add(start)
        }

        databind.usageChartXMarks.setMarks(getXMarks(), null, mXCoordinates, usageChartXMarksBoundArray, 0)

        //start y mark
        databind.usageChartYMarks.getLocationInWindow(location)
        // Y marks are placed from the chart's window top, the Y mark view's window top and the max
        // label's measured height. The callback returns a top margin for the max label and one for
        // the median label.
        ChartMarkUtils.layoutYMarks(yCoordinates, outerViewY, location[1], databind.usageChartYMarkMax.measuredHeight) { usageChartYMarkMax, usageChartYMarkMedian ->
            setMargin(usageChartYMarkMax, databind.usageChartYMarkMax)
            setMargin(usageChartYMarkMedian, databind.usageChartYMarkMedian)
        }
    }

    private fun setMargin(margin: Float, view: View) {
        // A zero margin leaves the label untouched, so it is neither moved nor made visible.
        if (margin == 0f) {
            return
        }
        // Only views whose layout params support margins are moved and shown; others are skipped.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.topMargin = margin.toInt()
            view.layoutParams = params
            view.visibility = View.VISIBLE
        }
    }

    private fun updateTotalTime(info: MemberAppUsageInfo) {
        // Counts as empty only when no time was used and the hourly list is null or empty; every
        // other case shows the formatted total.
        val text = if ((info.todayUsedMillis == 0L && info.hourUsageList?.isEmpty() != false)) {//无数据
            context.resources.getString(com.heytap.familyguard.common.R.string.app_usage_empty)
        } else {//有数据
            TimeFormatUtil.formatDuration(context, info.todayUsedMillis)
        }
        updateMainContentTitle(text)
    }

    private fun updateUploadTime(clientUploadTime: Long) {
        OppoLog.d(TAG, "updateUploadTime $clientUploadTime")
        // 0 means no upload time, so a default time string is set but the time view is hidden.
        if (clientUploadTime != 0L) {
            updateTime(MemberUtils.getUpdateTimeString(context, clientUploadTime))
            updateTimeVisible(true)
        } else {
            updateTime(MemberUtils.getUpdateTimeString(context))
            updateTimeVisible(false)
        }
    }

    fun showOrHideAppUsageLoadingView(info: MemberAppUsageInfo) {
        // The waiting flag alone decides whether the loading view shows.
        if (info.waiting) {
            showLoadingView()
        } else {
            hideLoadingView()
        }
    }

    fun showOrHideErrorTips(data: MemberAppUsageInfo, originData: MemberOriginInfo) {
        // When shown, the notify button, text, member user id, card type and reason are all set
        // before the tips become visible; otherwise the tips are only hidden.
        if (data.showErrorTips) {
            parentBinding.errorTips.updateErrorTipsNotifyOpenButtonVisible(data.showErrorTipsNotifyButton)
            parentBinding.errorTips.updateTips(data.errorTips)
            parentBinding.errorTips.setSelfVisible(originData.userId, getViewType(), data.errorTipsReason, View.VISIBLE)
        } else {
            parentBinding.errorTips.setSelfVisible(visibility = View.GONE)
        }
    }

    fun update(data: MemberAppUsageInfo, anim: Boolean = true, originData: MemberOriginInfo) {
        OppoLog.d(TAG, "update $data")
        data.let {
            // A non-empty hourly list is converted into chart data; an empty one redraws the
            // zero-filled default chart.
            if (it.hourUsageList.isNotEmpty()) {
                updateChartView(MemberDetailUtils.covert(it), anim)
            } else {
                initDefaultData()
            }

            // The text parts follow the chart, so the title, upload time, tips and loading state
            // all reflect this same info.
            updateTotalTime(it)
            updateUploadTime(it.clientUploadTime)
            showOrHideErrorTips(it, originData)
            showOrHideAppUsageLoadingView(it)
        }
    }


    companion object {

        const val TAG: String = "MemberDetailAppUsageCardView"

        /**
         * 24 of these is 86,400,000, which still fits in an Int.
         */
        const val HOUR_MILLIS: Int = 60 * 60 * 1000
        const val MINUTE_MILLIS: Int = 60 * 1000

        /**
         * Columns in a day's chart, one per hour; the last X mark index is this minus one.
         */
        const val DEFAULT_SHOW_COLUMN = 24
    }

}
