package k3

/**
 * The limit of one app as the app-limit edit dialog shows it: daily time as hours and minutes,
 * the weekdays (bits 1..7), the limit type and rounds, and whether the limit is on and active.
 */
class AppLimitSetting {
    var appName: String? = null
    var packageName: String? = null
    var isEnabled: Boolean = false
    var limitType: Int = 0
    var limitRound: Int = 0
    var hour: Int = 0
    var minute: Int = 0
    var limitActiveFlag: Int = 0
    var weekdayBits: Int = 0
}
