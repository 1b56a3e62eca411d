/*
 * Parcelable state for one member-selection row: the member, observable checked and self flags,
 * and whether the member is already added and so not selectable.
 */
package com.heytap.familyguard.member.card.select

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.ObservableBoolean
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SelectMemberItemData(
    var familyMemberOV: FamilyMemberOV? = null,
    var checked: ObservableBoolean = ObservableBoolean(false),
    var added: Boolean = false,
    var isSelf: ObservableBoolean = ObservableBoolean(false)
) : Parcelable
