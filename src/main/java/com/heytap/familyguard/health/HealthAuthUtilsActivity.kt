/*
 * Shows a screen with one button that runs checkAndStartHealthAuth for the READ_SLEEP and
 * READ_PROFILE scopes with no callback; onActivityResult only logs the result code it receives.
 */
package com.heytap.familyguard.health

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.health.databinding.ActivityHealthAuthBinding

class HealthAuthUtilsActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "HealthAuthActivity"
    }

    /**
     * Inflated in onCreate before the click listener can touch it.
     */
    private lateinit var binding: ActivityHealthAuthBinding

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any code other than RESULT_OK, including a cancel, is logged as failure; both branches
        // log at error level.
        if (resultCode == RESULT_OK) {
            OppoLog.e(TAG, "user authority succeed")
        } else {
            OppoLog.e(TAG, "user authority failed")
        }
    }

    @SuppressLint("ScreencaptureDetector")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHealthAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnAuth.setOnClickListener {
            // Passing this activity lets the SDK open its authorization screen from it when a
            // scope is missing. The null callback drops the result code.
            HealthAuthUtils.checkAndStartHealthAuth(this, listOf("READ_SLEEP", "READ_PROFILE"), null)
        }
    }
}
