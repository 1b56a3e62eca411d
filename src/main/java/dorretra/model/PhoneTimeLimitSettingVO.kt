/*
 * Gson-mapped limit settings converted into a PhoneUseLimit, with the allowed duration applied
 * after construction through DorreTraHelper.
 */
package dorretra.model

import com.coloros.timemanagement.phonelimit.bean.PhoneUseLimit
import com.google.gson.annotations.SerializedName
import dorretra.helper.DorreTraHelper

data class PhoneTimeLimitSettingVO(
    @SerializedName("id")
    val id: String,
    @SerializedName("switchOn")
    val switchOn: Boolean,
    @SerializedName("allowedMillis")
    val allowedMillis: Int,
    @SerializedName("allowedDayOfWeek")
    val allowedDayOfWeek: Int
) {
    fun toPhoneUseLimit(): PhoneUseLimit {
        // The two middle numeric arguments are passed as 0; allowedMillis does not go through the
        // constructor.
        return PhoneUseLimit(
            id,
            0,
            0,
            allowedDayOfWeek,
            switchOn
        ).apply {
            // Inside apply, this is the newly built PhoneUseLimit, so the helper receives the
            // object that will be returned.
            DorreTraHelper.applyAllowedMillis(allowedMillis, this)
        }
    }
}
