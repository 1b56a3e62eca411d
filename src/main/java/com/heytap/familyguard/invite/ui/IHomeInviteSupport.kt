/*
 * Declares one operation: showing the invite input dialog, where qrText defaults to null.
 */
package com.heytap.familyguard.invite.ui

interface IHomeInviteSupport {

    fun showInputInviteDialog(qrText: String? = null)
}
