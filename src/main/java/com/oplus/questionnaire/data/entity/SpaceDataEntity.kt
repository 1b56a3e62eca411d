package com.oplus.questionnaire.data.entity

import androidx.annotation.Keep
import com.google.gson.Gson
import com.oplus.questionnaire.data.bean.ContentInfo

/**
 * One service of the space: its template (spaceType "card" or "banner"), priority and the
 * content info stored as JSON.
 */
@Keep
data class SpaceDataEntity(
    val serviceId: Int,
    val moduleId: String,
    val timestamp: String,
    val version: Int,
    val spaceType: String,
    val extraInfo: String,
    val priority: Int,
    val content: String,
    val contentTypeId: Int,
    val antifatigueExposureMax: Int,
    val cornerRadius: Float
) {
    /**
     * Null when the stored JSON can't be read.
     */
    fun convertContent(): ContentInfo? {
        return try {
            Gson().fromJson(content, ContentInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
