/*
 * Turns JSON strings carried by notification instructions into typed bean objects, with one entry
 * point per payload shape. Each public method builds a Gson Type for its target through an
 * anonymous TypeToken. It passes that Type, the raw string and the shared Gson instance to the
 * private helper at the bottom. That helper is the one place where parse errors are caught, logged
 * and turned into null, so callers get null instead of an exception for malformed JSON and must
 * null-check every result. The object keeps no mutable state, so the methods can be called in any
 * order.
 */
package com.heytap.familyguard.notification.utils

import com.coloros.timemanagement.phonelimit.bean.InstructionApplyDelayPhoneLimit
import com.coloros.timemanagement.phonelimit.bean.InstructionUpdatePhoneLimit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.health.models.TumbleReminderNotificationBean
import com.heytap.familyguard.member.bean.InstructionShareData
import com.heytap.familyguard.notification.bean.EnterFenceBean
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForAnotherBean
import com.heytap.familyguard.notification.bean.InstructionAnotherSubscribeForChildBean
import com.heytap.familyguard.notification.bean.InstructionAppDelayTime
import com.heytap.familyguard.notification.bean.InstructionAppDisableTime
import com.heytap.familyguard.notification.bean.InstructionAppLimitTime
import com.heytap.familyguard.notification.bean.InstructionAppLimitTimeSetting
import com.heytap.familyguard.notification.bean.InstructionCommon
import com.heytap.familyguard.notification.bean.InstructionHeartAbnormalBean
import com.heytap.familyguard.notification.bean.InstructionInvite
import com.heytap.familyguard.notification.bean.InstructionInviteFamily
import com.heytap.familyguard.notification.bean.InstructionLeaveFence
import com.heytap.familyguard.notification.bean.InstructionManagerTransfer
import com.heytap.familyguard.notification.bean.InstructionMemberBean
import com.heytap.familyguard.notification.bean.InstructionMessage
import com.heytap.familyguard.notification.bean.InstructionObserveErrorBean
import com.heytap.familyguard.notification.bean.InstructionObserverInfoVOList
import com.heytap.familyguard.notification.bean.InstructionRemoveLimitRequestBean
import com.heytap.familyguard.notification.bean.InstructionRemoveLimitResponseBean
import com.heytap.familyguard.notification.bean.InstructionRequestExitGroup
import com.heytap.familyguard.notification.bean.InstructionRequestExitGroupResponse
import com.heytap.familyguard.notification.bean.InstructionRestrictionPeriodParentSetting
import com.heytap.familyguard.notification.bean.InstructionRestrictionPeriodSetting
import com.heytap.familyguard.notification.bean.InstructionSecurity
import com.heytap.familyguard.notification.bean.InstructionShareDataCloseRequestBean
import com.heytap.familyguard.notification.bean.InstructionShareDataCloseResultBean
import com.heytap.familyguard.notification.bean.InstructionShareDataStopBean
import com.heytap.familyguard.notification.bean.InstructionSubscribe
import com.heytap.familyguard.notification.bean.InstructionSubscribeFeedback
import com.heytap.familyguard.notification.bean.InstructionVideoCallInviteFeedback
import com.heytap.familyguard.notification.bean.LeaveFenceBean

import java.lang.reflect.Type

object NotificationGsonUtils {

    /**
     * The helper's failure branch is the only user of this tag, so decoding errors from every
     * method land under one log tag.
     */
    private const val TAG = "NotificationGsonUtils"

    /**
     * Every method here shares this one Gson instance, and Gson is thread-safe, so decoding from
     * several threads can reuse it. It uses default settings: unknown JSON fields are ignored and
     * no custom type adapters are registered. It is public, so code outside this object can also
     * use it.
     */
    val gson = Gson()

    /**
     * Decodes the common instruction envelope; for example, a string that is not valid JSON makes
     * the helper log the Gson message and this method return null instead of throwing.
     */
    @JvmStatic
    fun formatInstructionCommon(data: String): InstructionCommon? {
        // The anonymous TypeToken subclass records the full target type; for a plain class this
        // equals InstructionCommon::class.java, but the same pattern is what makes the generic
        // list targets further down work.
        val type = object : TypeToken<InstructionCommon>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * Decodes a member payload; as in every method here, the nullable return is the only failure
     * signal, so callers must check for null before reading fields.
     */
    @JvmStatic
    fun formatInstructionMember(data: String): InstructionMemberBean? {
        val type = object : TypeToken<InstructionMemberBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * Decodes an app time-limit payload; fields absent from the JSON keep whatever value the bean
     * gets without a constructor call, since Gson does not fail on missing keys.
     */
    @JvmStatic
    fun formatInstructionAppLimitTime(data: String): InstructionAppLimitTime? {
        val type = object : TypeToken<InstructionAppLimitTime>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * The target bean comes from the phone-limit package, so this object also decodes payload
     * types defined outside the notification bean package.
     */
    @JvmStatic
    fun formatInstructionUpdateDorreTra(data: String): InstructionUpdatePhoneLimit? {
        val type = object : TypeToken<InstructionUpdatePhoneLimit>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionPhoneDelayTime(data: String): InstructionApplyDelayPhoneLimit? {
        val type = object : TypeToken<InstructionApplyDelayPhoneLimit>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionAppDelayTime(data: String): InstructionAppDelayTime? {
        val type = object : TypeToken<InstructionAppDelayTime>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionAppDisableTime(data: String): InstructionAppDisableTime? {
        val type = object : TypeToken<InstructionAppDisableTime>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionAppLimitTimeSetting(data: String): InstructionAppLimitTimeSetting? {
        val type = object : TypeToken<InstructionAppLimitTimeSetting>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionRestrictionPeriodSetting(data: String): InstructionRestrictionPeriodSetting? {
        val type = object : TypeToken<InstructionRestrictionPeriodSetting>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * Decodes the parent-side restriction period payload into its own bean type, separate from
     * formatInstructionRestrictionPeriodSetting above.
     */
    @JvmStatic
    fun formatInstructionRestrictionPeriodChangeParentSetting(data: String): InstructionRestrictionPeriodParentSetting? {
        val type = object : TypeToken<InstructionRestrictionPeriodParentSetting>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * Decodes a top-level JSON array rather than an object; a top-level object makes Gson throw,
     * which the helper turns into null.
     */
    @JvmStatic
    fun formatInstructionSecurity(data: String): List<InstructionSecurity>? {
        // Naming the element type in the TypeToken lets Gson see it despite erasure, so each
        // element becomes an InstructionSecurity object; a raw List type would give generic maps
        // that fail when read as InstructionSecurity.
        val type = object : TypeToken<List<InstructionSecurity>>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionManagerTransfer(data: String): InstructionManagerTransfer? {
        val type = object : TypeToken<InstructionManagerTransfer>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionInvite(data: String): InstructionInvite? {
        val type = object : TypeToken<InstructionInvite>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionInviteFamily(data: String): InstructionInviteFamily? {
        val type = object : TypeToken<InstructionInviteFamily>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionVideoCallInviteFeedback(data: String): InstructionVideoCallInviteFeedback? {
        val type = object : TypeToken<InstructionVideoCallInviteFeedback>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionAnotherSubscribeForChild(data: String): InstructionAnotherSubscribeForChildBean? {
        val type = object : TypeToken<InstructionAnotherSubscribeForChildBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionAnotherSubscribeForAnother(data: String): InstructionAnotherSubscribeForAnotherBean? {
        val type = object : TypeToken<InstructionAnotherSubscribeForAnotherBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionSubscribeFeedback(data: String): InstructionSubscribeFeedback? {
        val type = object : TypeToken<InstructionSubscribeFeedback>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionSubscribe(data: String): InstructionSubscribe? {
        val type = object : TypeToken<InstructionSubscribe>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionMessage(data: String): InstructionMessage? {
        val type = object : TypeToken<InstructionMessage>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * Decodes a JSON array of id strings; for example ["m1","m2"] yields a two-element list, while
     * a single JSON string such as "m1" is not an array and yields null.
     */
    @JvmStatic
    fun formatInstructionMessageId(data: String): List<String>? {
        val type = object : TypeToken<List<String>>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * The target bean comes from the health models package, so tumble reminders share the same
     * null-on-error handling as the other instructions.
     */
    @JvmStatic
    fun formatInstructionTumbleReminder(data: String): TumbleReminderNotificationBean? {
        val type = object : TypeToken<TumbleReminderNotificationBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionLeaveFence(data: String): InstructionLeaveFence? {
        val type = object : TypeToken<InstructionLeaveFence>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * Decodes into LeaveFenceBean, a different type from the InstructionLeaveFence returned by
     * formatInstructionLeaveFence above, so callers pick the method that matches the payload they
     * hold.
     */
    @JvmStatic
    fun formatInstructionLeaveFenceBean(data: String): LeaveFenceBean? {
        val type = object : TypeToken<LeaveFenceBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionEnterFenceBean(data: String): EnterFenceBean? {
        val type = object : TypeToken<EnterFenceBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * Decodes into the same InstructionRequestExitGroup type as formatInstructionRequestExit
     * below, so both methods return equal results for the same input.
     */
    @JvmStatic
    fun formatInstructionExitGroup(data: String): InstructionRequestExitGroup? {
        val type = object : TypeToken<InstructionRequestExitGroup>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionRequestExit(data: String): InstructionRequestExitGroup? {
        val type = object : TypeToken<InstructionRequestExitGroup>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionRequestExitManagerResponse(data: String): InstructionRequestExitGroupResponse? {
        val type = object : TypeToken<InstructionRequestExitGroupResponse>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionShareDataCloseRequest(data: String): InstructionShareDataCloseRequestBean? {
        val type = object : TypeToken<InstructionShareDataCloseRequestBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionShareDataCloseResult(data: String): InstructionShareDataCloseResultBean? {
        val type = object : TypeToken<InstructionShareDataCloseResultBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionShareDataStop(data: String): InstructionShareDataStopBean? {
        val type = object : TypeToken<InstructionShareDataStopBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * The target bean comes from the member package, while the share-data close and stop beans
     * above come from the notification bean package.
     */
    @JvmStatic
    fun formatInstructionShareData(data: String): InstructionShareData? {
        val type = object : TypeToken<InstructionShareData>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionObserveError(data: String): InstructionObserveErrorBean? {
        val type = object : TypeToken<InstructionObserveErrorBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionObserverInfoVOList(data: String): InstructionObserverInfoVOList? {
        val type = object : TypeToken<InstructionObserverInfoVOList>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionRemoveLimitRequestData(data: String): InstructionRemoveLimitRequestBean? {
        val type = object : TypeToken<InstructionRemoveLimitRequestBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    @JvmStatic
    fun formatInstructionRemoveLimitResponseData(data: String): InstructionRemoveLimitResponseBean? {
        val type = object : TypeToken<InstructionRemoveLimitResponseBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * Decodes an abnormal heart-rate payload; like the other methods it returns null both for
     * malformed JSON and for empty input.
     */
    @JvmStatic
    fun formatInstructionHeartRateAbnormal(data: String): InstructionHeartAbnormalBean? {
        val type = object : TypeToken<InstructionHeartAbnormalBean>() {}.type
        return fromJsonWithTryCatch(
            gson,
            data,
            type
        )
    }

    /**
     * Generic bridge between Gson and the typed methods: T is inferred from each caller's return
     * type, while the Type argument tells Gson what to build. Nothing here checks the two against
     * each other. Anyone adding a method must make the TypeToken argument match the declared
     * return type. Otherwise the mismatch shows up as a ClassCastException in the caller, outside
     * this catch.
     */
    @JvmStatic
    private fun <T> fromJsonWithTryCatch(gson: Gson, data: String, type: Type): T? {
        // runCatching catches any Throwable thrown while parsing and wraps it in a failed Result.
        // That includes JsonSyntaxException for bad JSON as well as errors raised while Gson
        // builds the object.
        return runCatching {
            // Gson returns null without throwing when data is empty, blank or the literal null. A
            // null result with no log line therefore means empty input, while a null with a log
            // line means a parse failure.
            gson.fromJson<T>(data, type)
        }.onFailure {
            // The log line carries only the exception message, not the input string or the stack
            // trace; getOrNull then turns the failed Result into the null that every public method
            // returns.
            OppoLog.e(TAG, "Gson.fromJson: ${it.localizedMessage}")
        }.getOrNull()
    }
}
