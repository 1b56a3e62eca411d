package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep
import com.oplus.questionnaire.data.entity.AntiFatigueEntity

/**
 * Answer of the anti-fatigue request: one strategy per content type.
 */
@Keep
data class AntiFatigueResponse(
    val code: Int? = null,
    val msg: String? = null,
    val data: List<AntiFatigueEntity>? = null
)
