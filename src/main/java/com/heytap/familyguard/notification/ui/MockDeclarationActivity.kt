/*
 * Passes an invite on to login: it reads the Instruction extra, clears all invite notifications,
 * opens the login screen by action with the invite flag and instruction, limited to this app's
 * package, then finishes. If any step throws, the exception is logged and the activity stays open.
 */
package com.heytap.familyguard.notification.ui

import android.content.Intent
import android.os.Bundle
import com.heytap.familyguard.common.base.BaseActivity
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.notification.extension.cancelAllInviteNotification

class MockDeclarationActivity : BaseActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		try {
			val inviteInstruction = intent.getParcelableExtra<Instruction>("extra_instruction")
			cancelAllInviteNotification()
			startActivity(Intent("jump.com.heytap.familyguard.login.NewLoginActivity").apply {
				putExtra("key_invite_family_by_phone_number", true)
				setPackage(packageName)
				putExtra("key_instruction", inviteInstruction)
			})
			finish()
		} catch (ex: java.lang.Exception) {
			OppoLog.d("MockDeclarationActivity", ex.toString())
		}
	}

}
