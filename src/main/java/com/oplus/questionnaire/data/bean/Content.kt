/*
 * Gson target for one service's content JSON. Every field is nullable or defaulted, so absent keys
 * come out as null. convertAttributes parses the attributes string a second time into Attributes,
 * which carries the texts, font colours and link settings.
 */
package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep
import com.google.gson.Gson

/**
 * The content JSON of one service as the server sends it. attributes is itself a JSON string.
 */
@Keep
data class Content(
    val materialType: Int? = null,
    val contentTypeId: Int? = null,
    val antifatigueExposureMax: Int? = null,
    val title: Map<String, String>? = null,
    val desc: Map<String, String>? = null,
    val picUrl: String? = null,
    val operatePositions: List<OperatePosition>? = null,
    val attributes: String? = null
) {
    @Keep
    data class OperatePosition(val sort: Int? = null)

    @Keep
    data class Attributes(
        val closeBtnText: Map<String, String>? = null,
        val jumpText: Map<String, String>? = null,
        val masterTitle: Map<String, String>? = null,
        val masterTitleFontColor: String? = null,
        val slaveTitle: Map<String, String>? = null,
        val slaveTitleFontColor: String? = null,
        val linkType: Int? = null,
        val linkUrl: String? = null,
        val hLinkTitle: Map<String, String>? = null,
        val isContainTitle: Boolean? = null,
        val bakLinkUrl: String? = null,
        val isCloseBtn: Boolean = false,
        val isBanner: Boolean = false
    )

    /**
     * Null when there are no attributes or they can't be read.
     */
    fun convertAttributes(): Attributes? {
        /**
         * Null and empty strings both skip Gson entirely.
         */
        if (attributes.isNullOrEmpty()) {
            return null
        }
        return try {
            Gson().fromJson(attributes, Attributes::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
