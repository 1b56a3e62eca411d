/*
 * Invites an account through the home view model, then shows a success or failure dialog.
 */
package com.heytap.familyguard.home

internal suspend fun HomeActivity.inviteByAccount(account: String) {
    viewModel.doInviteByAccount(account, applicationContext, {
        showInviteSuccessDialog()
    }, {
        showInviteFailureDialog(it)
    })
}
