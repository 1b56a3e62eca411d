package com.oplus.questionnaire.data

import com.oplus.questionnaire.data.constant.DataSource
import com.oplus.questionnaire.data.entity.SpaceDataEntity

/**
 * The selected space data and whether it came from local storage or a remote update.
 */
data class SpaceDataEntityWrapper(
    val spaceDataEntity: SpaceDataEntity?,
    val dataSource: DataSource
)
