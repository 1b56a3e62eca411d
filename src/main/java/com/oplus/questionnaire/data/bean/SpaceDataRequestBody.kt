package com.oplus.questionnaire.data.bean

import androidx.annotation.Keep

/**
 * Request of the space content: the event type and the versions of the services held locally.
 */
@Keep
data class SpaceDataRequestBody(
    val eventType: String?,
    val serviceIdToVersion: List<ServiceInfo>?,
    val timestamp: Long?
) {
    @Keep
    data class ServiceInfo(val serviceId: String, val version: Int)
}
