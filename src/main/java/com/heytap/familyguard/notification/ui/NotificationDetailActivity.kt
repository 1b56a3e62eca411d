/*
 * Hosts a NotificationDetailFragment in fragment_container, keeping a reference to it so activity
 * results can be forwarded.
 */
package com.heytap.familyguard.notification.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.heytap.familyguard.notification.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * @desc 查看消息的Activity
 */
@AndroidEntryPoint
class NotificationDetailActivity : Hilt_NotificationDetailActivity() {

	companion object {
		private const val FRAGMENT = "fragment"
	}

	private var fragment:Fragment?=null

	/**
	 * On a new intent a fresh fragment always replaces the current one; otherwise a fragment
	 * restored by tag, as after recreation, is reused so a second copy is not added.
	 */
	private fun setFragment(isNewIntent:Boolean = false){
		if (isNewIntent){
			fragment = NotificationDetailFragment()
			supportFragmentManager.beginTransaction().replace(R.id.fragment_container,fragment!!,FRAGMENT).commit()
		}else {
			fragment = supportFragmentManager.findFragmentByTag(FRAGMENT) as? NotificationDetailFragment
			if (fragment == null){
				fragment = NotificationDetailFragment()
				supportFragmentManager.beginTransaction().replace(R.id.fragment_container,fragment!!,FRAGMENT).commit()
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Passed to the held fragment as well as to super; if no fragment has been set, only super
		// handles the result.
		fragment?.onActivityResult(requestCode, resultCode, data)
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_notification_detail)
		setFragment()
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		// Stored before setFragment so later getIntent calls return this intent rather than the
		// one that first created the activity.
		setIntent(intent)
		setFragment(true)
	}
}
