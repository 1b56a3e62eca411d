/*
 * Turns a request mask for health data permissions into needed flags and checks such flags against
 * what was granted. Both methods map request bits to flags the same way.
 */
package com.heytap.familyguard.health.utils

object HealthUtils {

    @JvmStatic
    fun covertLackedAuthList(mask: Int, authList: MutableList<String>): Pair<Int, Boolean> {
        var HEALTH_AUTH_FLAG_NEED: Int = 0
        // Request bits 8 and 0x10 map to flags 0x10 and 8; the others keep their value
        if (mask and 1 != 0) {
            HEALTH_AUTH_FLAG_NEED = HEALTH_AUTH_FLAG_NEED or 1
        }
        if (mask and 2 != 0) {
            HEALTH_AUTH_FLAG_NEED = HEALTH_AUTH_FLAG_NEED or 2
        }
        if (mask and 4 != 0) {
            HEALTH_AUTH_FLAG_NEED = HEALTH_AUTH_FLAG_NEED or 4
        }
        if (mask and 8 != 0) {
            HEALTH_AUTH_FLAG_NEED = HEALTH_AUTH_FLAG_NEED or 0x10
        }
        if (mask and 0x10 != 0) {
            HEALTH_AUTH_FLAG_NEED = HEALTH_AUTH_FLAG_NEED or 8
        }
        var result = HEALTH_AUTH_FLAG_NEED
        for (lackOne in authList) {
            when (lackOne) {
                "READ_DAILY_ACTIVITY" -> {
                    result = result and 1.inv()
                }
                "READ_SLEEP_DATA" -> {
                    result = result and 2.inv()
                }
                "READ_HEART_RATE" -> {
                    result = result and 4.inv()
                }
                "READ_BLOOD_OXYGEN_DATA" -> {
                    result = result and 0x10.inv()
                }
                "READ_PRESSURE" -> {
                    result = result and 8.inv()
                }
            }
        }

        // The second value is true when no needed flag was cleared by authList
        return Pair(result, result == HEALTH_AUTH_FLAG_NEED)
    }

    // True when every requested bit has its matching flag set in lastUserAuth
    @JvmStatic
    fun checkLackAll(authReq: Int, lastUserAuth: Int): Boolean {
        if ((authReq and 1) != 0 && (lastUserAuth and 1) == 0) {
            return false
        }
        if ((authReq and 2) != 0 && (lastUserAuth and 2) == 0) {
            return false
        }
        if ((authReq and 4) != 0 && (lastUserAuth and 4) == 0) {
            return false
        }
        // Request bit 8 is tested against flag 0x10, and on the next line request bit 0x10 against
        // flag 8. For authReq 0x18 with lastUserAuth 0x10, this test passes but the last one
        // fails, so the result is false. An authReq of 0 always yields true.
        if ((authReq and 8) != 0 && (lastUserAuth and 0x10) == 0) {
            return false
        }
        return (authReq and 0x10) == 0 || (lastUserAuth and 8) != 0
    }

}
