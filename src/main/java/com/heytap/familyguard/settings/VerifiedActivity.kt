/*
 * Screen where a family member enters a real name and ID number to verify identity before leaving
 * the family group. Tapping the complete menu item checks both fields and the network, then asks
 * VerifiedModel to verify. Each stage reports back through LiveData observed in onCreate, forming
 * a chain: a successful verification starts the age query, an adult age starts quitFamily, and a
 * successful quit finishes the screen and opens the login screen in a fresh task. Failures become
 * toasts, with server codes mapped to strings by getResponseMessage.
 */
package com.heytap.familyguard.settings

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import com.coui.appcompat.edittext.COUIEditText
import com.coui.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.heytap.familyguard.R
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.login.NewLoginActivity

@SuppressLint("ScreencaptureDetector")
class VerifiedActivity : Hilt_VerifiedActivity() {
    /**
     * Scoped to this activity, so the model and its LiveData survive configuration changes and the
     * observers below re-attach to the same state.
     */
    private val verifiedModel: VerifiedModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OppoLog.d(TAG, "onCreate")
        setContentView(R.layout.activity_verified)
        val appBarLayout: AppBarLayout = findViewById(R.id.appBarLayout)
        setupStatusBar(appBarLayout)
        val toolbar = findViewById<COUIToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.settings_action_close)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.run {
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        // Only a successful verification moves on to the age query; any other response shows a
        // mapped message and the flow waits for the user to submit again.
        verifiedModel.verifiedResponse.observe(this) {
            if (it.isSuccessful()) {
                verifiedModel.getUserAge()
            } else {
                CancelPrevToast.toast(applicationContext, getResponseMessage(it.code))
            }
        }

        verifiedModel.verifiedHelp.userAge.observe(this) {
            // -1 and -2 mean the age query failed; show the server's message
            if (it == -2 || it == -1) {
               Toast.makeText(applicationContext, verifiedModel.verifiedHelp.ageResponse.value?.message, Toast.LENGTH_SHORT).show()
               return@observe
            }
            // Ages 1 to 17 close the screen without quitting, and 18 or more starts the quit; e.g.
            // 17 shows the minor toast and finishes, 18 calls quitFamily. A value of 0, or a
            // negative other than -1 and -2, matches no branch, so nothing happens.
            if (it in 1..17) {
                Toast.makeText(applicationContext, R.string.settings_family_group_exit_verified_minor,  Toast.LENGTH_SHORT).show()
                finish()
            } else if (it >= 18) {
                verifiedModel.quitFamily(this)
            }

        }

        // A code of -1 closes the screen silently, without the failure toast that other codes get.
        verifiedModel.quitResponse.observe(this) {
            if (it.isSuccessful()) {
                Toast.makeText(applicationContext, R.string.settings_family_group_exit_verified_success, Toast.LENGTH_SHORT).show()
                // finish does not stop this method, so backToLogin still runs and launches the
                // login screen.
                finish()
                backToLogin()
            } else if (it.code == -1) {
               finish()
            } else {
                CancelPrevToast.toast(applicationContext, getResponseMessage(it.code))
            }
        }
    }

    private fun backToLogin() {
        val intent = Intent(this, NewLoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes every activity in the task before the login screen
        // starts, so back cannot return to the family screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Maps a server code to a string; e.g. 2005007 gives the match-error string, and any code not
     * listed, such as 2005012, falls back to the remove-member-failure string.
     */
    private fun getResponseMessage(code: Int): String {
        val msgId = when(code) {
            VERIFY_RESULT_CODE_FAILED05, VERIFY_RESULT_CODE_FAILED09 -> R.string.settings_family_group_verified_failed
            VERIFY_RESULT_CODE_EXISTED_ERROR -> R.string.settings_family_group_verified_existed_error
            VERIFY_RESULT_CODE_MATCH_ERROR -> R.string.settings_family_group_verified_match_error
            VERIFY_RESULT_CODE_INVALID -> R.string.settings_family_group_verified_invalid
            VERIFY_RESULT_CODE_COUNT_EXCEEDS_LIMIT -> R.string.settings_family_group_verified_count_exceeds_limit
            VERIFY_RESULT_CODE_ACCOUNTS_EXCEEDS_IDCARD_LIMIT -> R.string.settings_family_group_verified_accounts_exceeds_idcard_limit
            VERIFY_RESULT_CODE_FAILED13 -> R.string.settings_family_group_verified_failed
            599 -> com.heytap.familyguard.R.string.common_network_invalid
            else -> R.string.pref_remove_member_fail
        }
        return getString(msgId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.settings_action_complete) {
            val name = findViewById<COUIEditText>(R.id.et_name).text.toString()
            val idCard = findViewById<COUIEditText>(R.id.et_id).text.toString()
            // A blank name or ID shows the invalid-input toast and sends nothing.
            if (name.isEmpty() || idCard.isEmpty()) {
                CancelPrevToast.toast(applicationContext, R.string.settings_family_group_verified_invalid)
                return super.onOptionsItemSelected(item)
            }
           // Verification is requested only when isNetWorkConnected returns true; otherwise
           // nothing is sent.
           if (isNetWorkConnected(com.heytap.familyguard.R.string.common_network_invalid)) {
               verifiedModel.requestRealNameVerify(name, idCard)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings_action_cancel_complete_menu, menu)
        return true
    }

    companion object {
        private const val TAG = "VerifiedActivity"
        private const val VERIFY_RESULT_CODE_FAILED05 = 2005005
        private const val VERIFY_RESULT_CODE_FAILED09 = 2005009
        private const val VERIFY_RESULT_CODE_FAILED13 = 2005013
        private const val VERIFY_RESULT_CODE_INVALID = 2005006
        private const val VERIFY_RESULT_CODE_MATCH_ERROR = 2005007
        private const val VERIFY_RESULT_CODE_EXISTED_ERROR = 2005008
        private const val VERIFY_RESULT_CODE_COUNT_EXCEEDS_LIMIT = 2005010
        private const val VERIFY_RESULT_CODE_ACCOUNTS_EXCEEDS_IDCARD_LIMIT = 2005011
    }
}
