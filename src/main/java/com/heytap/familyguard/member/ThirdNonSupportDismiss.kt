/*
 * Dismisses the given dialog, then clears the fragment's stored thirdNonSupportDialog reference.
 */
package com.heytap.familyguard.member

import android.content.DialogInterface

private suspend fun dismissThirdNonSupportDialog(dialog: DialogInterface, fragment: MemberDetailFragment) {
    dialog.dismiss()
    fragment.thirdNonSupportDialog = null
}
