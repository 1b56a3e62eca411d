/*
 * Holds fixed sample data for the time-management screens: asset icon URLs, per-app usage lists,
 * app and whitelist catalogs, a single-app entry and a default disabled-time rule. The usage lists
 * and timelines are lazy, so each is built once on first read and then reused. Each timeline has
 * its own UsageTimelineBuilder, which reads the clock when created. The builder takes the same
 * durations as the matching usage list through addUsage, then turns the total into hour-indexed
 * TimeSlice entries ending around the current local hour.
 */
package com.coloros.timemanagement.data

import com.coloros.timemanagement.model.AppTimeUsageItemBean
import com.coloros.timemanagement.model.WhiteListApp
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.coloros.timemanagement.model.AppInfoBean
import model.DisabledTimeSetting
import com.coloros.timemanagement.model.TimeSlice
import java.util.TimeZone

object AppDataConfig {
    val planId1 = "200001"
    val planId2 = "200002"
    val planId3 = "200003"
    val planId4 = "200004"

    /**
     * Android asset URLs for bundled images; the three private ones are referenced only inside
     * this object.
     */
    val ICON_MM = "file:///android_asset/icon/icon_mm.jpg"
    val ICON_AWEME = "file:///android_asset/icon/icon_aweme.jpg"
    val ICON_SETTINGS = "file:///android_asset/icon/icon_settings.jpg"
    val ICON_MOBILEQQ = "file:///android_asset/icon/icon_mobileqq.jpg"
    val ICON_CLOUDMUSIC = "file:///android_asset/icon/icon_cloudmusic.jpg"
    val ICON_SGAME = "file:///android_asset/icon/icon_sgame.jpg"
    val ICON_XHS = "file:///android_asset/icon/icon_xhs.jpg"
    val ICON_JINGDONG = "file:///android_asset/icon/icon_jingdong.jpg"
    val ICON_TAOBAO = "file:///android_asset/icon/icon_taobao.jpg"
    val ICON_NEWS = "file:///android_asset/icon/icon_news.jpg"
    private val ICON_ALIPAY = "file:///android_asset/icon/icon_alipay.jpg"
    private val ICON_HOMEWORK = "file:///android_asset/icon/icon_homework.jpg"
    private val ICON_XIMALAYA = "file:///android_asset/icon/icon_ximalaya.jpg"

    val tabNames = arrayListOf("电话本", "信息", "时钟", "设置")

    /**
     *
     * 默认应用使用数据列表
     */
    val usageShort by lazy {
        // One inner list of four apps totalling 10,800,000 + 7,200,000 + 3,600,000 + 1,800,000 =
        // 23,400,000 ms; timelineShort feeds the same durations to its builder.
        arrayListOf<List<AppTimeUsageItemBean>>().also {
            it.add(arrayListOf<AppTimeUsageItemBean>().apply {
                add(AppTimeUsageItemBean("抖音", "", 10800000, ICON_AWEME))//3H
                add(AppTimeUsageItemBean("微信", "", 7200000, ICON_MM))//2H
                add(AppTimeUsageItemBean("今日头条", "", 3600000, ICON_NEWS))//1H
                add(AppTimeUsageItemBean("设置", "", 1800000, ICON_SETTINGS))//0.5H
            })
        }
    }
    /**
     * usageShort2 and usageShort3 repeat usageShort's contents but are separate lazy ArrayList
     * instances, so mutating one does not affect the others.
     */
    val usageShort2 by lazy {
        arrayListOf<List<AppTimeUsageItemBean>>().also {
            it.add(arrayListOf<AppTimeUsageItemBean>().apply {
                add(AppTimeUsageItemBean("抖音", "", 10800000, ICON_AWEME))//3H
                add(AppTimeUsageItemBean("微信", "", 7200000, ICON_MM))//2H
                add(AppTimeUsageItemBean("今日头条", "", 3600000, ICON_NEWS))//1H
                add(AppTimeUsageItemBean("设置", "", 1800000, ICON_SETTINGS))//0.5H
            })
        }
    }
    val usageShort3 by lazy {
        arrayListOf<List<AppTimeUsageItemBean>>().also {
            it.add(arrayListOf<AppTimeUsageItemBean>().apply {
                add(AppTimeUsageItemBean("抖音", "", 10800000, ICON_AWEME))//3H
                add(AppTimeUsageItemBean("微信", "", 7200000, ICON_MM))//2H
                add(AppTimeUsageItemBean("今日头条", "", 3600000, ICON_NEWS))//1H
                add(AppTimeUsageItemBean("设置", "", 1800000, ICON_SETTINGS))//0.5H
            })
        }
    }
    /**
     * timelineFull feeds these seven durations to its builder in the same order.
     */
    val usageFull by lazy {
        arrayListOf<List<AppTimeUsageItemBean>>().also {
            it.add(arrayListOf<AppTimeUsageItemBean>().apply {
                add(AppTimeUsageItemBean("微信", "", 3600000, ICON_MM))//1H
                add(AppTimeUsageItemBean("QQ", "", 3600000, ICON_MOBILEQQ))//1H
                add(AppTimeUsageItemBean("小红书", "", 7200000, ICON_XHS))//2H
                add(AppTimeUsageItemBean("王者荣耀", "", 7200000, ICON_SGAME))//2H
                add(AppTimeUsageItemBean("网易云音乐", "", 3600000, ICON_CLOUDMUSIC))//1H
                add(AppTimeUsageItemBean("淘宝", "", 1800000, ICON_TAOBAO))//0.5H
                add(AppTimeUsageItemBean("京东", "", 600000, ICON_JINGDONG))//10min
            })
        }
    }

    /**
     *
     * 默认应用列表
     */
    val defaultApps = arrayListOf<AppInfoBean>().apply {
        // Each entry pairs a short id with a display name and icon; whiteList below lists the same
        // thirteen names and icons in the same order.
        add(AppInfoBean("mm", "微信", ICON_MM))
        add(AppInfoBean("qq", "QQ", ICON_MOBILEQQ))
        add(AppInfoBean("aweme", "抖音", ICON_AWEME))
        add(AppInfoBean("jingdong", "京东", ICON_JINGDONG))
        add(AppInfoBean("taobao", "淘宝", ICON_TAOBAO))
        add(AppInfoBean("cloudmusic", "网易云音乐", ICON_CLOUDMUSIC))
        add(AppInfoBean("sgame", "王者荣耀", ICON_SGAME))
        add(AppInfoBean("xhs", "小红书", ICON_XHS))
        add(AppInfoBean("news", "今日头条", ICON_NEWS))
        add(AppInfoBean("homework", "作业帮", ICON_HOMEWORK))
        add(AppInfoBean("alipay", "支付宝", ICON_ALIPAY))
        add(AppInfoBean("ximalaya", "喜马拉雅", ICON_XIMALAYA))
        add(AppInfoBean("", "设置", ICON_SETTINGS))
    }

    /**
     *
     * 单项使用应用列表
     */
    val singleApps = arrayListOf<AppInfoBean>().apply {
        // The only entry; unlike defaultApps it uses AppInfoBean's nine-argument form, with an
        // empty id.
        add(
            AppInfoBean(
                "",
                "王者荣耀",
                ICON_SGAME,
                2,
                127,
                7200000,
                0,
                true,
                true
            )
        )
    }

    /**
     *
     * 默认应用行为方案
     */
    val timelineShort by lazy {
        // Same durations, in the same order, as usageShort, 6.5 h in total. Before 06:30 local
        // time the total is clamped to the time elapsed today.
        UsageTimelineBuilder().apply {
            // Example at 20:15 local time: 72,900,000 ms have elapsed, so nothing is clamped. The
            // start hour is (72,900,000 − 23,400,000) / 3,600,000 = 13, giving full slices 13 to
            // 18 and a 1,800,000 ms slice at 19.
            addUsage(10800000L)
            addUsage(7200000L)
            addUsage(3600000L)
            addUsage(1800000L)
        }.buildTimeline()
    }
    val timelineShort2 by lazy {
        // Uses its own builder, so its clock reading is taken when this property is first read,
        // which can differ from timelineShort's.
        UsageTimelineBuilder().apply {
            addUsage(10800000L)
            addUsage(7200000L)
            addUsage(3600000L)
            addUsage(1800000L)
        }.buildTimeline()
    }
    val timelineShort3 by lazy {
        UsageTimelineBuilder().apply {
            addUsage(10800000L)
            addUsage(7200000L)
            addUsage(3600000L)
            addUsage(1800000L)
        }.buildTimeline()
    }
    val timelineFull by lazy {
        // Same durations, in the same order, as usageFull: 27,600,000 ms, or 7 h 40 min, in
        // total.
        UsageTimelineBuilder().apply {
            // Example at 20:15: the start hour is (72,900,000 − 27,600,000) / 3,600,000 = 12,
            // giving full slices 12 to 18 and a 2,400,000 ms slice at 19.
            addUsage(3600000L)
            addUsage(3600000L)
            addUsage(7200000L)
            addUsage(7200000L)
            addUsage(3600000L)
            addUsage(1800000L)
            addUsage(600000L)
        }.buildTimeline()
    }

    /**
     * Durations are summed by addUsage and converted by buildTimeline. Every addUsage call must
     * come before buildTimeline, which reads usedMillis and running when it runs and returns a new
     * list.
     */
    private class UsageTimelineBuilder {
        private val HOUR_MILLIS = 3600000L
        private val DAY_MILLIS = 24 * 3600000L

        /**
         * Read once at construction; dayStartMillis derives from it, and every slice's time label
         * formats this same instant.
         */
        private val startMillis = System.currentTimeMillis()
        /**
         * Adds the zone's raw offset, which excludes daylight saving, before taking the remainder
         * of a day.
         */
        private val dayStartMillis =
            (startMillis + TimeZone.getDefault().rawOffset) % DAY_MILLIS // 当天已过去的毫秒数

        /**
         * Running total; it never exceeds dayStartMillis.
         */
        private var usedMillis: Long = 0
        /**
         * Cleared once the total would pass the elapsed part of the day; after that, addUsage
         * ignores input and buildTimeline starts at hour 0.
         */
        private var running = true

        fun addUsage(millis: Long) {
            if (!running) return

            // The comparison is strict, so a total exactly equal to the elapsed time is still
            // accepted. Example at 03:00 (10,800,000 ms elapsed): the first 10,800,000 is
            // accepted. The next 7,200,000 would make 18,000,000, so the total is clamped to
            // 10,800,000 and running turns false.
            if (usedMillis + millis > dayStartMillis) {
                running = false
                usedMillis = dayStartMillis
            } else {
                usedMillis += millis
            }
        }

        // 按小时切分累计使用时长，末尾不足一小时的部分单独成段
        fun buildTimeline(): ArrayList<List<TimeSlice>> {
            // Unclamped, the start hour is the floored number of whole hours before usage began,
            // which places usage just before now. Clamped, usage fills the day from midnight.
            val sliceStartMillis: Long =
                if (running) (dayStartMillis - usedMillis) / HOUR_MILLIS else 0
            // Integer division counts only whole hours; the leftover is handled after the loop.
            val sliceEndMillis = sliceStartMillis + usedMillis / HOUR_MILLIS
            val timeline = arrayListOf<TimeSlice>()

            var sliceIndex = sliceStartMillis
            // Adds one slice per full hour, labelled by its hour index as a string. For example,
            // clamped at 03:00 this yields indexes 0, 1 and 2 and no leftover.
            while (sliceIndex < sliceEndMillis) {
                timeline.add(
                    TimeSlice(
                        DateTimeUtils.formatHorizontalYMDAndHMTime(startMillis),
                        sliceIndex.toString(),
                        HOUR_MILLIS
                    )
                )
                ++sliceIndex
            }
            // The leftover goes at index sliceEndMillis, directly after the last full hour, with
            // its own length.
            if (usedMillis % HOUR_MILLIS > 0) {
                timeline.add(
                    TimeSlice(
                        DateTimeUtils.formatHorizontalYMDAndHMTime(startMillis),
                        sliceEndMillis.toString(),
                        usedMillis % HOUR_MILLIS
                    )
                )
            }
            // Wrapped in an outer list so the shape matches the usage lists.
            return arrayListOf<List<TimeSlice>>().apply { add(timeline) }
        }
    }

    /***
     * 白名单栏目数据列表
     */
    val whiteList = arrayListOf<WhiteListApp>().apply {
        // Each WhiteListApp takes an id, display name and icon URL, in the same order as
        // defaultApps.
        add(WhiteListApp("mm", "微信", ICON_MM))
        add(WhiteListApp("qq", "QQ", ICON_MOBILEQQ))
        add(WhiteListApp("aweme", "抖音", ICON_AWEME))
        add(WhiteListApp("jingdong", "京东", ICON_JINGDONG))
        add(WhiteListApp("taobao", "淘宝", ICON_TAOBAO))
        add(WhiteListApp("cloudmusic", "网易云音乐", ICON_CLOUDMUSIC))
        add(WhiteListApp("sgame", "王者荣耀", ICON_SGAME))
        add(WhiteListApp("xhs", "小红书", ICON_XHS))
        add(WhiteListApp("news", "今日头条", ICON_NEWS))
        add(WhiteListApp("homework", "作业帮", ICON_HOMEWORK))
        add(WhiteListApp("alipay", "支付宝", ICON_ALIPAY))
        add(WhiteListApp("ximalaya", "喜马拉雅", ICON_XIMALAYA))
        add(WhiteListApp("settings", "设置", ICON_SETTINGS))
    }

    /**
     * 默认应用禁用时段设置设置
     */
    val defaultRule = DisabledTimeSetting().also {
        it.method = 1
        it.setWeekdaySelected(31, true)
        // 68,400,000 ms is 19 hours; the end value is 0.
        it.timeStartOfDay = 68400000L
        it.timeEndOfDay = 0L
    }
}
