/*
 * Wraps a fence for one list row, tagged with a type matched against the companion constants.
 * Selection is an ObservableBoolean, so data binding can redraw it without rebuilding the row.
 */
package com.heytap.familyguard.map.data

import androidx.annotation.Keep
import androidx.databinding.ObservableBoolean

/**
 * @ClassName MixFenceData
 */
@Keep
data class MixFenceData(
    val type: Int,
    val data: FenceSetData,
    var userId: String = "",
    var photoUrl: String = "",
    var selected: ObservableBoolean = ObservableBoolean(false)
) {
    companion object {
        const val TYPE_DES = 1
        const val TYPE_DATA = 2
        const val TYPE_ADD = 3
    }
}
