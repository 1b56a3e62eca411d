/*
 * Creates StartShareActivity under Robolectric with its runtime permissions granted, then works on
 * the dialog that creation already shows. The first test checks that the share button is
 * unclickable until a number is typed. The second checks that the contact icon starts a
 * phone-contact pick for a result.
 */
package com.coloros.sharescreen

import android.Manifest
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.coloros.sharescreen.connecting.initiator.view.StartShareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Starting a share: with its permissions the start page opens the sheet to enter whom to invite. */
@RunWith(RobolectricTestRunner::class)
class StartShareTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theSheetOpensAndSharingWaitsForANumber() {
        // All three permissions are granted first, because the test expects the sheet right after
        // create.
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // Only onCreate runs, and the sheet is already showing at that point.
        Robolectric.buildActivity(StartShareActivity::class.java).create().get()

        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // The share action is the dialog's neutral button, android.R.id.button3.
        val share = sheet.findViewById<Button>(android.R.id.button3)
        assertFalse(share.isClickable)
        // Typing a number makes the button clickable, so the sheet reacts to the text field's
        // content.
        sheet.findViewById<EditText>(R.id.starter_shared_number).setText("13800000000")
        assertTrue(share.isClickable)
    }

    @Test
    fun theContactIconOpensTheContactPicker() {
        shadowOf(app).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val page = Robolectric.buildActivity(StartShareActivity::class.java).create().get()

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.contact_icon).performClick()
        // Robolectric records the request for a result instead of opening the picker, so its
        // intent can be inspected.
        val picker = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, picker.action)
        // The phone content URI limits the pick to rows that carry a phone number.
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.data)
    }
}
