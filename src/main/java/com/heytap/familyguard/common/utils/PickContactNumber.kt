/*
 * Activity result contract that opens a phone-number picker and returns the Uri of the chosen
 * entry, or null when the picker is cancelled.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import androidx.activity.result.contract.ActivityResultContract

class PickContactNumber : ActivityResultContract<Any, Uri?>() {
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A successful result must carry data, because intent.data!! throws otherwise.
        return if (intent != null && resultCode == Activity.RESULT_OK) intent.data!! else null
    }

    override fun createIntent(context: Context, input: Any): Intent {
        return Intent(Intent.ACTION_PICK).setType(Phone.CONTENT_TYPE)
    }
}
