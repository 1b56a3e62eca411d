/*
 * Robolectric test of ContactsUtil.getContactByNumber. A stub contacts provider, registered under
 * the contacts authority, answers exactly one number, and the lookup is expected to return that
 * row's name and number. The stub returns a row only when the first selection argument equals the
 * stored number, leading zero included, so the lookup must query with the number in exactly that
 * form.
 */
package com.coloros.sharescreen

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.AUTHORITY
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.coloros.sharescreen.common.utils.ContactsUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The share pages name the other side from the phone's contacts by the number it stands under. */
@RunWith(RobolectricTestRunner::class)
class ContactLookupTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The phone's contacts: one landline, stored with its trunk prefix. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        // Whatever the URI, the cursor carries the requested columns; any other first argument
        // gives an empty cursor.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply {
                if (args?.firstOrNull() == "075512345678") {
                    newRow().add(Phone.DISPLAY_NAME, "Grandma").add(Phone.NUMBER, "075512345678").add(Phone.CONTACT_ID, 7L)
                }
            }
        // Writes are not supported: inserts return null, and deletes and updates touch no rows.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aNumberWithALeadingZeroFindsItsContact() {
        // Reading contacts on Android needs READ_CONTACTS, so the permission is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registers the stub under the contacts authority, so queries for contacts reach it.
        Robolectric.buildContentProvider(Contacts::class.java).create(AUTHORITY)

        val contact = ContactsUtil.getContactByNumber(app, "075512345678")
        assertEquals("Grandma", contact.contactName)
        // phoneNumber is compared as text, so the leading zero must survive the lookup.
        assertEquals("075512345678", contact.phoneNumber.toString())
    }
}
