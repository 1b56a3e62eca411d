/*
 * Collects helpers for geofence schedules. It turns server fence beans into FenceSetData and
 * converts repeat-day selections between boolean arrays and bitmasks. It also decides whether a
 * fence's time window is open now and builds day and time text for display. Server data flows from
 * convertFenceData to getFenceData to convertDateFromNet, giving an eight-slot array: slot 0
 * selects a window anchored on startDate, and slots 1 to 7 are Monday to Sunday. isValidTimeFence
 * reads that array through dayOfWeekIndex and passes weekly windows to isBelongEffectiveTime,
 * which uses isToMorrow to detect midnight crossing.
 */
package com.heytap.familyguard.map.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.text.TextUtils
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.map.R
import com.heytap.familyguard.map.data.FenceSetData
import com.heytap.familyguard.map.data.FencesWrapper
import com.heytap.familyguard.map.network.FenceModifyOrInsertBean
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Each SimpleDateFormat created in this object is built without a Locale, so it follows the
 * device's default locale and time zone; the annotation only silences the lint warning about that.
 */
@SuppressLint("SimpleDateFormat")
object FenceUtil {
    /**
     * Fallback crop width in dp used by scaleBitmap when the configured display width is wider
     * than the bitmap.
     */
    private const val DISPLAY_WIDTH = 328f
    private const val TAG = "FenceMap_FenceUtils"
    /**
     * One day in milliseconds, added as a fixed 24-hour offset rather than a calendar day.
     */
    private const val DAY_OFF = 86400000
    /**
     * Name of the single SharedPreferences file shared by savePrefLocateData, getPrefLocateData
     * and deletePrefLocateData.
     */
    private const val PREF_LOCATE_DATA = "pref_locate_data"
    /**
     * These identifiers give each day one bit, Monday as bit 1 (value 2) through Sunday as bit 7
     * (value 128), which is one position higher than the network mask where Monday is bit 0.
     */
    private const val IDENTIFIER_FRIDAY = 32
    private const val IDENTIFIER_MONDAY = 2
    private const val IDENTIFIER_SATURDAY = 64
    private const val IDENTIFIER_SUNDAY = 128
    private const val IDENTIFIER_THURSDAY = 16
    private const val IDENTIFIER_TUESDAY = 4
    private const val IDENTIFIER_WEDNESDAY = 8


    const val DAYS_OF_WEEK: Int = 7
    /**
     * Inclusive bounds enforced by checkRadiusValid.
     */
    const val FENCE_MAX_RADIUS: Int = 2000
    const val FENCE_MIN_RADIUS: Int = 100
    const val FENCE_RADIUS_ADJUST: Int = 200

    const val SIX_HOUR: Int = 6 * 3600 * 1000

    var currentFenceId = -1

    /**
     * 判断当前时间点是否在当前范围内
     *
     * @param nextDay 今天是否被选中
     * @param isToMorrow  前一天是否被选中
     */
    @JvmStatic
    fun isBelongEffectiveTime(
        startTime: String, endTime: String, nextDay: Boolean, isToMorrow: Boolean
    ): Boolean {
        // A selected day with 00:00 to 00:00 counts as the whole day, so the clock comparisons
        // below are skipped.
        if (nextDay && startTime == "00:00" && endTime == "00:00") {
            return true
        }
        val dateFormat = SimpleDateFormat("HH:mm")
        try {
            // Formatting and reparsing with only HH:mm puts now, start and end on the same epoch
            // day in the default time zone, so the Calendar comparisons compare time of day only,
            // truncated to the minute.
            val now = dateFormat.parse(dateFormat.format(Date()))
            val start = dateFormat.parse(startTime)
            val end = dateFormat.parse(endTime)
            val calendarNow = Calendar.getInstance()
            calendarNow.time = now
            val calendarStart = Calendar.getInstance()
            calendarStart.time = start
            val calendarEnd = Calendar.getInstance()
            calendarEnd.time = end
            var isBelong = false
            // nextDay means today is selected and isToMorrow means the previous day is selected,
            // as isValidTimeFence passes them. For example, with window 22:00 to 06:00, both days
            // selected and now 05:30, the first branch matches because 05:30 is before the end.
            if (nextDay) {
                if (isToMorrow && isToMorrow(startTime, endTime)) {
                    // after and before are strict, so the exact start minute and the exact end
                    // minute are outside the window.
                    if (calendarNow.after(calendarStart) || calendarNow.before(calendarEnd)) {
                        isBelong = true
                    }
                } else if (!isToMorrow && isToMorrow(startTime, endTime)) {
                    if (calendarNow.after(calendarStart)) {
                        isBelong = true
                    }
                } else if (!isToMorrow(startTime, endTime) && calendarNow.after(calendarStart) && calendarNow.before(
                        calendarEnd
                    )
                ) {
                    isBelong = true
                }
            } else {
                // With today unselected, only yesterday's overnight window reaching into this
                // morning can apply; for 22:00 to 06:00, 05:30 belongs and 23:00 does not.
                if (isToMorrow) {
                    if (isToMorrow(startTime, endTime) && calendarNow.before(calendarEnd)) {
                        isBelong = true
                    }
                }
            }
            OppoLog.d(
                TAG,
                "isBelongEffectiveTime isBelong = " + isBelong + "  now =  " + calendarNow.time + " start  " + calendarStart.getTime() + " end  " + calendarEnd.getTime()
            )
            return isBelong
        } catch (e: ParseException) {
            OppoLog.e(TAG, "isBelongEffectiveTime exception: $e")
            return false
        }
    }

    @JvmStatic
    fun checkTimeValid(startTime: String, endTime: String): Array<String> {
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var startTime = startTime
        var endTime = endTime
        try {
            // endTime is expected as "yyyy-MM-dd HH:mm", and seconds are appended to match the
            // full pattern.
            val endDate = timeFormat.parse(endTime + ":00")
            if (endDate.time >= System.currentTimeMillis()) {
            } else {
                // The end is pushed forward by exactly 24 hours. The new date part is then
                // combined with the original clock parts of both start and end. For example, an
                // end at 18:00 yesterday moves both times onto today's date while keeping their
                // hours and minutes.
                val endNew = Date(endDate.time + DAY_OFF)
                val pattern = timeFormat.format(endNew)
                startTime = pattern.split(" ").toTypedArray()[0] + " " +
                        startTime.split(" ").toTypedArray()[1]
                endTime = pattern.split(" ").toTypedArray()[0] + " " +
                        endTime.split(" ").toTypedArray()[1]
            }
        } catch (e: Exception) {
            // On any parse or split failure the inputs are returned unchanged.
            OppoLog.d(TAG, "checkTImeValid crash: $e")
        }
        return arrayOf(startTime, endTime)
    }

    @JvmStatic
    fun convertDateToNet(dateChecked: BooleanArray): Int {
        var dateValue = 0
        // A true slot 0 encodes as 0, the same value convertDateFromNet decodes back into slot 0.
        if (!dateChecked[0]) {
            // 按位取值
            dateValue = (0b1111111)
            // Starting from all seven bits set, each unchecked day slot i clears bit i-1. For
            // example, with Monday (1) and Wednesday (3) checked, bits 1, 3, 4, 5 and 6 are
            // cleared, leaving 0b0000101 = 5.
            for (i in 1..<dateChecked.size) {
                if (!dateChecked[i]) {
                    dateValue = dateValue xor (1 shl (i - 1))
                }
            }
        }
        return dateValue
    }

    @JvmStatic
    fun convertFenceData(wrapper: FencesWrapper?): Array<FenceSetData?> {
        // A null wrapper, null list or empty list yields an empty array.
        var fenceDatas: Array<FenceSetData?> = arrayOfNulls(0)
        val locFenceList = wrapper?.list

        if (wrapper != null && (locFenceList != null) && !locFenceList.isEmpty()) {
            // The array is sized to the whole list, but beans that fail conversion are skipped.
            // Successful entries are packed at the front, any trailing slots stay null, and each
            // stored FenceSetData gets its packed position as id.
            fenceDatas = arrayOfNulls(locFenceList.size)
            var index = 0
            for (locBean in locFenceList) {
                OppoLog.d(TAG, "data: $locBean")
                val fenceData = getFenceData(locBean)
                if (fenceData != null) {
                    OppoLog.d(TAG, "convertFenceData  loc fenceSetData is not null")
                    fenceDatas[index] = fenceData
                    fenceData.id = index
                    index++
                } else {
                    OppoLog.d(TAG, "convertFenceData  loc fenceSetData is null")
                }
            }
        }

        return fenceDatas
    }

    @JvmStatic
    fun convertTimeToNet(time: String, tomorrow: Boolean): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val today = Date(System.currentTimeMillis())
        val calendar = Calendar.getInstance()
        calendar.time = today
        // Calendar.add moves to the next calendar date, so month and year ends roll over.
        if (tomorrow) {
            calendar.add(Calendar.DATE, 1)
        }
        val tomorrowDate = calendar.time
        val pattern = dateFormat.format(tomorrowDate)

        // Only the date part of the formatted moment is kept, and the caller's time string is
        // appended as given.
        return pattern.split(" ").toTypedArray()[0] + " " + time
    }

    @JvmStatic
    fun deletePrefLocateData(context: Context) {
        val xsharedPreferences =
            context.getSharedPreferences(PREF_LOCATE_DATA, Context.MODE_PRIVATE)
        xsharedPreferences.edit().clear().apply()
    }

    @JvmStatic
    fun formatTimeYmdHms(time: Long): String {
        val dateFormatYDMHMS = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        return dateFormatYDMHMS.format(Date(time))
    }

    @JvmStatic
    fun getDate(resources: Resources, dateChecked: BooleanArray): String {
        // weekArray is indexed by the same positions as dateChecked, so it needs at least as many
        // entries.
        val weekArray = resources.getStringArray(R.array.fence_date_group)

        var first = true
        val stringBuilder: StringBuilder = StringBuilder()
        OppoLog.d(TAG, "getDate: the dateChecked'array length: " + dateChecked.size)
        var startIndex = 0
        var endIndex = 0
        for (i in 0..<dateChecked.size) {
            if (dateChecked[i]) {
                if (!first) {
                    stringBuilder.append(resources.getString(R.string.map_fence_set_split))
                }
                stringBuilder.append(weekArray[i])
                // startIndex only records the first checked slot above 0, because 0 doubles as the
                // "not set" marker. endIndex ends at the last checked slot.
                if (startIndex == 0) {
                    startIndex = i
                }
                first = false
                endIndex = i
            }
        }

        // The range form is used only for three or more consecutive slots. For example, slots 2, 3
        // and 4 checked give "weekArray[2] to weekArray[4]". Two slots, or a gap inside the span,
        // keep the joined list. With nothing checked, both indices stay 0 and an empty string is
        // returned.
        if ((isContinuousSelect(dateChecked, startIndex, endIndex) && (endIndex - startIndex) > 1)) {
            // Slots 1 through 7 all checked, with no gap, means every day of the week.
            if (startIndex == 1 && endIndex == DAYS_OF_WEEK) {
                return resources.getString(R.string.fence_setting_info_everyday)
            } else if (startIndex != endIndex) {
                return weekArray[startIndex] + " " + resources.getString(R.string.map_fence_set_to) + " " + weekArray[endIndex]
            }
        }

        return stringBuilder.toString()
    }

    @JvmStatic
    fun getDayOfWeek(): Int {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Calendar numbers Sunday as 1 and Monday as 2. This maps Monday to 1 through Saturday to
        // 6 and Sunday to 7, matching slots 1 to 7 of the day arrays.
        return if (dayOfWeek != Calendar.SUNDAY) dayOfWeek - 1 else DAYS_OF_WEEK
    }

    @JvmStatic
    fun getDayOfWeekDes(context: Context, dayValueMap: HashMap<Int, String>, dayOfWeek: Int): String {
        var toDay: String = ""
        var day = 0
        var totalDay = 0
        var startDay = 0
        var isBreak = false
        var dayOfWeekDes: String = ""
        for (i in 0..<DAYS_OF_WEEK) {
            // i runs 0 to 6, so week takes the identifier values 2, 4, …, 128, Monday to Sunday.
            val week = 2 shl i
            if ((dayOfWeek and week) == week) {
                if (startDay == 0) {
                    startDay = week
                }
                // day counts the length of the first run of selected days. Once that run has
                // ended, any later selected day resets it to 0, which prevents the range form
                // below.
                day = if (isBreak) 0 else day + 1
                totalDay += 1

                dayOfWeekDes += dayValueMap[week] + " "
                // A run of at least three days that reaches Sunday closes here, because no
                // unselected day follows it.
                if (day > 2 && i == DAYS_OF_WEEK - 1 && TextUtils.isEmpty(toDay)) {
                    toDay = (dayValueMap[startDay]
                            + context.getString(R.string.fence_setting_info_to)
                            + dayValueMap[week] + " ")
                }
            } else {
                // A run of three or more days ends at the previous day, whose identifier is week
                // shr 1. For example, mask 60 (Tuesday to Friday) gives toDay as the Tuesday
                // label, the "to" text and the Friday label when Saturday is reached.
                if (day > 2 && TextUtils.isEmpty(toDay)) {
                    toDay = (dayValueMap[startDay]
                            + context.getString(R.string.fence_setting_info_to)
                            + dayValueMap[week shr 1] + " ")
                }
                // Leading unselected days do not count as a break; only a gap after some selected
                // day does.
                if (day > 0) {
                    isBreak = true
                }
                startDay = 0
            }
        }
        // day reaches 7 only when all seven identifiers are set.
        if (day == DAYS_OF_WEEK) {
            return context.getString(R.string.fence_setting_info_everyday)
        }
        // day equals totalDay only when every selected day lies in one run. For mask 60 both are
        // 4, so the range text is returned. For mask 6 (Monday, Tuesday) both are 2, so the
        // space-separated list is returned instead.
        if (day == totalDay && totalDay > 2) {
            return toDay
        } else {
            return dayOfWeekDes
        }
    }

    /**
     * Same Monday-first numbering as getDayOfWeek, exposed as a property that isValidTimeFence
     * reads.
     */
    @JvmStatic
    val dayOfWeekIndex: Int
        get() {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = Date()
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
            return if (dayOfWeek != Calendar.SUNDAY) dayOfWeek - 1 else DAYS_OF_WEEK
        }

    /**
     * Keys are the IDENTIFIER_ bit values, so getDayOfWeekDes can look up a label directly from a
     * single-bit mask.
     */
    @JvmStatic
    private fun getDayValueMap(context: Context): HashMap<Int, String> {
        val weekMap = HashMap<Int, String>()
        weekMap[IDENTIFIER_MONDAY] = context.getString(R.string.setting_limit_mon)
        weekMap[IDENTIFIER_TUESDAY] = context.getString(R.string.setting_limit_tue)
        weekMap[IDENTIFIER_WEDNESDAY] = context.getString(R.string.setting_limit_wed)
        weekMap[IDENTIFIER_THURSDAY] = context.getString(R.string.setting_limit_thu)
        weekMap[IDENTIFIER_FRIDAY] = context.getString(R.string.setting_limit_fri)
        weekMap[IDENTIFIER_SATURDAY] = context.getString(R.string.setting_limit_sat)
        weekMap[IDENTIFIER_SUNDAY] = context.getString(R.string.setting_limit_sun)
        return weekMap
    }

    @JvmStatic
    private fun getFenceData(fenceBean: FenceModifyOrInsertBean): FenceSetData? {
        val fenceData = FenceSetData()
        try {
            // A null id throws here and is handled by the catch below, so the bean is dropped.
            fenceData.netId = fenceBean.id!!

            fenceData.title = fenceBean.name
            // startTime must be "date time" separated by one space: the date part becomes
            // startDate and the clock part becomes startTime. Only the clock part of endTime is
            // kept.
            val startTimes = fenceBean.startTime.split(" ").toTypedArray()
            fenceData.startTime = startTimes[1]
            fenceData.startDate = startTimes[0]
            val endTimes = fenceBean.endTime.split(" ").toTypedArray()
            fenceData.endTime = endTimes[1]
            fenceData.radius = fenceBean.radius
            // position is "latitude,longitude"; a missing part or non-numeric text throws and
            // drops the bean.
            val locations = fenceBean.position.split(",").toTypedArray()
            fenceData.centerLatitude = locations[0].toDouble()
            fenceData.centerLongitude = locations[1].toDouble()
            fenceData.centerLocation = fenceBean.positionName
            // A repeat mask of 0 becomes slot 0; otherwise bits 0 to 6 become Monday to Sunday.
            fenceData.dateChecked = convertDateFromNet(fenceBean.repeatDayOfWeek)
        } catch (e: Exception) {
            OppoLog.e(TAG, "fenceData convert error: $e")
            // Any failure makes convertFenceData skip this bean.
            return null
        }


        return fenceData
    }

    @JvmStatic
    fun getFormatDecimal(number: Int): String {
        // Pads to at least two digits, e.g. 5 gives "05".
        return getFormatDecimal(number, 2)
    }

    @JvmStatic
    fun getMaxDouble(vararg values: Double): Double {
        // At least one value is required, since values[0] is read before the loop; a NaN is never
        // chosen over a number after the first position.
        var max = values[0]
        for (value in values) {
            if (value > max) {
                max = value
            }
        }

        return max
    }

    @JvmStatic
    fun getMinDouble(vararg values: Double): Double {
        var min = values[0]
        for (value in values) {
            if (value < min) {
                min = value
            }
        }

        return min
    }

    @JvmStatic
    fun getPrefLocateData(context: Context, key: String?): String? {
        val xsharedPreferences =
            context.getSharedPreferences(PREF_LOCATE_DATA, Context.MODE_PRIVATE)

        // A missing key returns the empty-string default, not null.
        return xsharedPreferences.getString(key, "")
    }

    /**
     * 判断是否为当前时间有效生效
     */
    @JvmStatic
    fun isEffectiveDay(beginTime: Long, currentTime: Long): Boolean {
        val currentCal = Calendar.getInstance()
        currentCal.timeInMillis = currentTime
        OppoLog.d(
            TAG,
            "checkGuardFence  isEffectiveDay currentTime=" + formatTimeYmdHms(currentTime)
        )
        // The result is true only when currentTime falls on the local calendar day after
        // beginTime. For example, a begin at 23:50 and a current time of 00:10 the next day gives
        // true, while any time on the begin day itself gives false.
        val lastCal = Calendar.getInstance()
        lastCal.timeInMillis = beginTime
        // 围栏的开始时间的第二天触发
        lastCal.add(Calendar.DAY_OF_YEAR, 1)
        OppoLog.d(
            TAG,
            "checkGuardFence  isEffectiveDay lastTime=" + formatTimeYmdHms(beginTime)
        )
        // Adding to DAY_OF_YEAR rolls over into the next month or year, so comparing all three
        // fields handles the last day of a year.
        if (currentCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR)) {
            if (currentCal.get(Calendar.MONTH) == lastCal.get(Calendar.MONTH)) {
                if (currentCal.get(Calendar.DAY_OF_MONTH) == lastCal.get(
                        Calendar.DAY_OF_MONTH
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 是否跨天
     */
    @JvmStatic
    fun isNextDay(fenceStartTime: String, fenceEndTime: String): Boolean {
        var isNextDay = false
        // Unlike isToMorrow, both strings are first checked against a strict HH:mm form, so
        // malformed input gives false instead of throwing.
        if (isNormalFormatHourString(fenceStartTime) && isNormalFormatHourString(fenceEndTime)) {
            val startTime = fenceStartTime.split(":").toTypedArray()
            val finalTime = fenceEndTime.split(":").toTypedArray()

            val startHour = Integer.parseInt(startTime[0])
            val startMinute = Integer.parseInt(startTime[1])
            val endHour = Integer.parseInt(finalTime[0])
            val endMinute = Integer.parseInt(finalTime[1])
            // The window crosses midnight when the end is earlier than the start or equal to it.
            // For example, "22:00" to "06:00" and "08:00" to "08:00" both give true, while "09:00"
            // to "17:00" gives false.
            isNextDay =
                (startHour > endHour || ((startHour == endHour) && startMinute > endMinute)) ||
                        TextUtils.equals(fenceStartTime, fenceEndTime)
        }

        return isNextDay
    }

    @JvmStatic
    fun isAllWeek(dateChecked: BooleanArray): Boolean {
        // Only the first seven slots are read, so the array needs at least seven entries.
        for (i in 0..<DAYS_OF_WEEK) {
            if (!dateChecked[i]) {
                return false
            }
        }
        return true
    }

    /**
     * 是否规范的格式时间
     */
    @JvmStatic
    private fun isNormalFormatHourString(timeString: String): Boolean {
        val sdf = SimpleDateFormat("HH:mm")
        try {
            // With leniency off, out-of-range fields such as "24:00" or "09:60" fail to parse
            // instead of rolling over.
            sdf.isLenient = false // 宽松性为false
            // The parse-then-format round trip rejects input that parses but is not in canonical
            // two-digit form, e.g. "9:05" reformats to "09:05" and so returns false.
            return timeString == sdf.parse(timeString)
                ?.run { sdf.format(this) }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 是否是指定格式的规范时间
     */
    @JvmStatic
    fun isNormalFormatHourString(dateStr: String, dateFormat: SimpleDateFormat): Boolean {
        try {
            // This changes the leniency of the caller's own SimpleDateFormat instance, and the
            // change persists after the call.
            dateFormat.isLenient = false
            return dateStr == dateFormat.parse(dateStr)
                ?.run { dateFormat.format(this) }
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 是否同一天
     */
    @JvmStatic
    fun isSameDay(beginTime: Long, currentTime: Long): Boolean {
        val currentCal = Calendar.getInstance()
        // Both times are read as local calendar dates in the default time zone, so two moments an
        // hour apart across midnight are different days.
        currentCal.timeInMillis = beginTime
        OppoLog.d(
            TAG,
            "checkGuardFence isSameDay currentTime=" + formatTimeYmdHms(beginTime)
        )
        val lastCal = Calendar.getInstance()
        lastCal.timeInMillis = currentTime
        OppoLog.d(
            TAG,
            "checkGuardFence isSameDay lastTime=" + formatTimeYmdHms(currentTime)
        )

        if (currentCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR)) {
            if (currentCal.get(Calendar.MONTH) == lastCal.get(Calendar.MONTH)) {
                if (currentCal.get(Calendar.DAY_OF_MONTH) == lastCal.get(
                        Calendar.DAY_OF_MONTH
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 是否同一天，使用传入的日历对象
     */
    @JvmStatic
    fun isSameDay(currentTime: Long, currentCal: Calendar, lastTime: Long, lastCal: Calendar): Boolean {
        // The caller's Calendar objects are overwritten with the new times, letting a caller reuse
        // them across calls instead of creating new ones.
        currentCal.timeInMillis = currentTime
        OppoLog.d(
            TAG,
            "checkGuardFence isSameDay currentTime=" + formatTimeYmdHms(currentTime)
        )
        lastCal.timeInMillis = lastTime
        OppoLog.d(
            TAG,
            "checkGuardFence isSameDay lastTime=" + formatTimeYmdHms(lastTime)
        )

        return currentCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR) &&
                currentCal.get(Calendar.MONTH) == lastCal.get(Calendar.MONTH) &&
                currentCal.get(Calendar.DAY_OF_MONTH) == lastCal.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 是否跨天（结束时间早于或等于开始时间）
     */
    @JvmStatic
    fun isToMorrow(fenceStartTime: String, fenceEndTime: String): Boolean {
        // Each part must be plain digits; a missing colon or non-numeric part throws instead of
        // returning false.
        val startArray = fenceStartTime.split(":").toTypedArray()
        val endArray = fenceEndTime.split(":").toTypedArray()

        val startHour = Integer.parseInt(startArray[0])
        val startMinute = Integer.parseInt(startArray[1])
        val endHour = Integer.parseInt(endArray[0])
        val endMinute = Integer.parseInt(endArray[1])

        // Equal start and end count as crossing midnight, so such a window spans a full day. For
        // example, 23:30 to 01:00 gives true.
        return startHour > endHour || (startHour == endHour && startMinute > endMinute) ||
                TextUtils.equals(fenceStartTime, fenceEndTime)
    }

    /**
     * 是否是当前时间的 围栏
     */
    @JvmStatic
    fun isValidTimeFence(fenceSetData: FenceSetData): Boolean {
        var fenceOpen = false

        // Slot 0 takes precedence: when it is set, the weekday slots are not consulted at all.
        val isAllDay = fenceSetData.dateChecked[0]

        val dayOfWeekIndex = dayOfWeekIndex

        val isCheckToday = fenceSetData.dateChecked[dayOfWeekIndex]
        // Monday's previous day is Sunday, in slot 7, because the slots run Monday 1 to Sunday 7.
        val isCheckBefore = if (dayOfWeekIndex == 1) {
            fenceSetData.dateChecked[DAYS_OF_WEEK]
        } else {
            fenceSetData.dateChecked[dayOfWeekIndex - 1]
        }


        OppoLog.d(FenceUtil.TAG, "checkGuardFence dayOfWeekIndex=$dayOfWeekIndex,isCheckToday=$isCheckToday")


        // For index 0, the window opens at startTime on startDate and stays open until endTime,
        // on the following day only when the end is not after the start, with both ends inclusive.
        if (isAllDay) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val start =
                fenceSetData.startDate + " " + fenceSetData.startTime
            val end =
                fenceSetData.startDate + " " + fenceSetData.endTime
            val startTime = simpleDateFormat.parse(start).time
            var endTime = simpleDateFormat.parse(end).time
            // For example, 22:00 to 06:00 on startDate D parses the end as D 06:00, which is not
            // after the start. The end therefore becomes D+1 06:00, and the window is open from D
            // 22:00 through D+1 06:00.
            if (endTime <= startTime) {
                endTime += DAY_OFF
            }
            OppoLog.d(
                TAG,
                "isValidTimeFence start $start   time $startTime end $end  + time : $endTime"
            )
            if (startTime <= System.currentTimeMillis() && System.currentTimeMillis() <= endTime) {
                fenceOpen = true
            }
        } else if (isCheckToday || isCheckBefore) {
            // Reached when today is selected, or when only yesterday is selected and its overnight
            // window may still be open this morning.
            val beginTime = fenceSetData.startTime
            val endTime = fenceSetData.endTime

            val isBelong = isBelongEffectiveTime(
                beginTime, endTime, isCheckToday, isCheckBefore
            )
            OppoLog.d(FenceUtil.TAG, "checkGuardFence Today isBelong=$isBelong")

            if (isBelong) {
                fenceOpen = true
            }
        }

        return fenceOpen
    }

    @JvmStatic
    fun savePrefLocateData(context: Context, key: String?, data: String?) {
        val xsharedPreferences =
            context.getSharedPreferences(PREF_LOCATE_DATA, Context.MODE_PRIVATE)

        val edit = xsharedPreferences.edit()
        edit.putString(key, data)

        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        edit.apply()
    }

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, context: Context): Bitmap? {
        val width = bitmap.width
        val height = bitmap.height

        val displayWidth =
            context.resources.getDimensionPixelOffset(R.dimen.display_width)

        val displayHeight =
            context.resources.getDimensionPixelOffset(R.dimen.display_height)

        // The bitmap is cropped, not resized. When the configured width exceeds the bitmap width,
        // a fixed 984 px (328 dp at factor 3) is used instead.
        val scaleWidth = if (displayWidth > width) dip2pxByStandardDensity(DISPLAY_WIDTH)
        else displayWidth

        // Both offsets center the crop. For example, a 1080 px wide bitmap with a 900 px display
        // width gives left = 90.
        val top: Int = (height - displayHeight) / 2

        var left: Int = (width - scaleWidth) / 2
        // Only the horizontal offset is clamped. A crop region that still falls outside the bitmap
        // makes createBitmap throw, and null is returned.
        if (left < 0) {
            left = 0
        }

        var scaleBitmap: Bitmap? = null
        try {
            scaleBitmap = Bitmap.createBitmap(bitmap, left, top, scaleWidth, displayHeight)
        } catch (e: Exception) {
            OppoLog.d(TAG, "scaleBitmap error$e")
            return null
        }

        return scaleBitmap
    }

    /**
     * 按指定位数补零格式化整数
     *
     * @param number 整型数字
     * @param decimalCount 位数
     * @return string形式
     */
    @JvmStatic
    fun getFormatDecimal(number: Int, decimalCount: Int): String {
        // Builds a pattern of decimalCount zeros, used as a minimum digit count. For example, (7,
        // 3) gives "007", while 123 with two digits stays "123" because nothing is truncated.
        var pre = ""
        for (i in 0..<decimalCount) {
            pre += "0"
        }
        var df: DecimalFormat? = null
        if (decimalCount > 0) {
            df = DecimalFormat(pre)
        }

        // A count of zero or less skips DecimalFormat and returns the plain number.
        return df?.format(number.toLong()) ?: number.toString()
    }

    @JvmStatic
    fun getDayOfWeek(context: Context, dateChecked: BooleanArray): String {
        var date = 0
        for (i in 0..<dateChecked.size) {
            // Slot i maps to bit i+1, so a seven-slot Monday-first array such as getDateChecked
            // builds lines up with IDENTIFIER_MONDAY through IDENTIFIER_SUNDAY. For example,
            // Monday and Tuesday checked give 2 | 4 = 6.
            val week = (2 shl i)
            if (dateChecked[i]) {
                date = (date or week)
            }
        }
        OppoLog.d(FenceUtil.TAG, "   getDayOfWeek    date =$date")


        val dayOfWeekDes = getDayOfWeekDes(context, getDayValueMap(context), date)


        OppoLog.d(FenceUtil.TAG, "   getDayOfWeek    dayOfWeekDes =$dayOfWeekDes")

        return dayOfWeekDes
    }

    /**
     * 对时间数进行解析 通过结束时间和开始时间 拿到TO 的时间
     *
     * @param to        拼接的TO字符串 根据不同需求可以自由切换
     */
    @JvmStatic
    fun getTime(fenceStartTime: String, fenceEndTime: String, nextDay: String, to: String): String {
        val finalTime: String
        val startTimes =
            fenceStartTime.split(":").toTypedArray()
        val finalTimes =
            fenceEndTime.split(":").toTypedArray()

        // Non-numeric or colon-less input throws NumberFormatException or an index error here.
        val startHour = startTimes[0].toInt()
        val startMinute = startTimes[1].toInt()
        val endHour = finalTimes[0].toInt()
        val endMinute = finalTimes[1].toInt()


        // A window that crosses midnight, including equal start and end, gets the nextDay marker
        // before the end. For example, 22:00 and 06:00 produce start + to + nextDay + " 06:00".
        if (startHour > endHour || (startHour == endHour && startMinute > endMinute) ||
            TextUtils.equals(fenceStartTime, fenceEndTime)
        ) {
            finalTime = fenceStartTime + to + nextDay + " " + fenceEndTime
        } else {
            finalTime = fenceStartTime + to + fenceEndTime
        }

        return finalTime
    }

    /**
     * 判断是否是连续的
     */
    @JvmStatic
    fun isContinuousSelect(dateChecked: BooleanArray, start: Int, intermediate: Int): Boolean {
        var continuous = true
        // Only the slots strictly between start and intermediate are checked, so adjacent or equal
        // indices return true.
        for (i in start + 1..<intermediate) {
            if (!dateChecked[i]) {
                continuous = false
                break
            }
        }
        return continuous
    }

    @JvmStatic
    fun checkRadiusValid(radius: Int): Boolean {
        // Both bounds are inclusive: 100 and 2000 pass, while 99 and 2001 fail.
        return radius <= FENCE_MAX_RADIUS && FENCE_MIN_RADIUS <= radius
    }

    @JvmStatic
    fun convertDateFromNet(dateValue: Int): BooleanArray {
        val dates = BooleanArray(DAYS_OF_WEEK + 1)
        // Mask 0 means the dated slot-0 window, and no weekday slot is set.
        if (dateValue == 0) {
            dates[0] = true
        } else {
            for (i in 1..DAYS_OF_WEEK) {
                // Bit i-1 sets slot i. For example, 5 (0b101) sets slot 1 (Monday) and slot 3
                // (Wednesday); bits above bit 6 are ignored.
                dates[i] = (((dateValue shr (i - 1)) and 1) == 1)
            }
        }
        return dates
    }

    @JvmStatic
    fun getDateChecked(dateChecked: BooleanArray): BooleanArray {
        // Drops slot 0 and shifts Monday to Sunday down to indices 0 to 6, so the input needs at
        // least eight entries.
        val dateCheckedReal = BooleanArray(DAYS_OF_WEEK)
        for (i in 0..<DAYS_OF_WEEK) {
            dateCheckedReal[i] = dateChecked[i + 1]
        }
        return dateCheckedReal
    }

    /**
     * 换算成px
     *
     * @param dpVal float值
     * @return pixel
     */
    @JvmStatic
    fun dip2pxByStandardDensity(dpVal: Float): Int {
        // Uses a fixed density factor of 3 with half-up rounding, not the device density. For
        // example, 328 dp gives 984.5, which truncates to 984 px.
        return (dpVal * 3 + 0.5f).toInt()
    }
}
