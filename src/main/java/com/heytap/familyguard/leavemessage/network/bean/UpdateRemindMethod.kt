/*
 * Holds a single Gson-keyed flag, remindByFamilyGuard, which defaults to false, and a toString
 * that prints the flag.
 */
package com.heytap.familyguard.leavemessage.network.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UpdateRemindMethod {
    @SerializedName("remindByFamilyGuard")
    var remindByFamilyGuard: Boolean = false

    override fun toString(): String {
        val strBuilder = StringBuilder()
        strBuilder.append("UpdateRemindMethod: {")
                .append("remindByFamilyGuard=").append(remindByFamilyGuard)
                .append("}")
        return strBuilder.toString()
    }
}
