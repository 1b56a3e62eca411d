package com.platform.usercenter.account.third.utils

import android.content.Context
import android.telephony.TelephonyManager

/** Which of the three home carriers ("CM", "CT", "CU") the SIM belongs to; "" for any other. */
object SimUtils {
    private val OPERATORS = mapOf(
        "46000" to "CM", "46002" to "CM", "46004" to "CM", "46007" to "CM", "46008" to "CM",
        "46003" to "CT", "46005" to "CT", "46011" to "CT",
        "46001" to "CU", "46006" to "CU", "46009" to "CU"
    )

    @JvmStatic
    fun getOperatorType(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        return OPERATORS[telephony.simOperator.orEmpty()] ?: ""
    }
}
