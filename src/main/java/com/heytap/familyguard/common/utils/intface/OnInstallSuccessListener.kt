package com.heytap.familyguard.common.utils.intface

/**
 * Told when the user confirms the dialog shown after the restored apps have been installed.
 */
interface OnInstallSuccessListener {
    fun installSuccess()
}
