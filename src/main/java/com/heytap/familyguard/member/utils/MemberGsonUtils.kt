/*
 * Parses JSON strings into instruction beans and typed member card maps with one shared Gson
 * instance. Each method builds its target Type from an anonymous TypeToken subclass, so generic
 * arguments such as MutableMap<String, MutableList<Int>> survive erasure. Malformed JSON makes
 * Gson throw JsonSyntaxException, which none of these methods catch.
 */
package com.heytap.familyguard.member.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.familyguard.member.bean.InstructionCommonData
import com.heytap.familyguard.member.bean.InstructionShareData
import com.heytap.familyguard.member.bean.InstructionSubscribeFeed
import com.heytap.familyguard.member.bean.InstructionUpdateFollowContent

object MemberGsonUtils {
    val gson = Gson()

    @JvmStatic
    fun formatInstructionCommon(data: String): InstructionCommonData {
        val type = object : TypeToken<InstructionCommonData>() {}.type
        return gson.fromJson<InstructionCommonData>(data, type)
    }

    @JvmStatic
    fun formatInstructionShareData(data: String): InstructionShareData {
        val type = object : TypeToken<InstructionShareData>() {}.type
        return gson.fromJson<InstructionShareData>(data, type)
    }

    @JvmStatic
    fun formatInstructionSubscribeFeedback(data: String): InstructionSubscribeFeed {
        val type = object : TypeToken<InstructionSubscribeFeed>() {}.type
        return gson.fromJson<InstructionSubscribeFeed>(data, type)
    }

    @JvmStatic
    fun formatMemberCardSortedHideSyncTime(data: String): MutableMap<String, Long> {
        // Numbers are read as Long because the map's value type is given: {"k": 5} yields k mapped
        // to 5L.
        val type = object : TypeToken<MutableMap<String, Long>>(){}.type
        return gson.fromJson<MutableMap<String, Long>>(data, type)
    }

    @JvmStatic
    fun formatMemberCardSortedPosition(data: String): MutableMap<String,MutableList<Int>> {
        val type = object : TypeToken<MutableMap<String, MutableList<Int>>>(){}.type
        return gson.fromJson(data, type)
    }

    fun formatInstructionUpdateFollowContent(data: String): InstructionUpdateFollowContent {
        val type = object : TypeToken<InstructionUpdateFollowContent>() {}.type
        return gson.fromJson<InstructionUpdateFollowContent>(data, type)
    }
}
