/*
 * Carries a refresh request made of an optional service id and source, plus one of the three
 * refresh-type codes defined in its companion.
 */
package com.oplus.questionnaire.data.update

class UpdateModel(
    val serviceId: Int?,
    val source: String?,
    val refreshType: Int
) {
    companion object {
        const val TYPE_SURVEY_SUBMITTED = 0
        const val TYPE_UPDATE_SPACE = 1
        const val TYPE_IGNORE_CARD = 2
    }

    override fun toString(): String {
        return "UpdateModel(serviceId=$serviceId, source=$source, refreshType=$refreshType)"
    }
}
