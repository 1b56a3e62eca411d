/*
 * Looks up phone contacts through the Contacts provider and turns them into Contact values or
 * avatar bitmaps. Number lookups either match one exact string (getContactByNumber through
 * queryContactByNumber) or any of four spellings built by splitPhoneVariants and formatPhoneNumber
 * (getContactInfo). Photo loading first resolves a contact id, then reads that contact's PHOTO_URI
 * through loadContactPhoto. The lookup paths close their cursor in finally or use, and catch
 * exceptions, returning an empty Contact, null or a default avatar instead. The suspend functions
 * run their provider queries on Dispatchers.IO.
 */
package com.coloros.sharescreen.common.utils

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import android.text.SpannableString
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.coloros.sharescreen.common.R
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.extensions.trimAll
import app.sharescreen.history.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ContactsUtil {
    /**
     * Matches Phone.NUMBER exactly against number. Missing permission, no match or an exception
     * all give Contact("", null, null).
     */
    private fun queryContactByNumber(context: Context, number: String): Contact {
        var cursor: Cursor? = null
        try {
            // The outer try exists so that finally closes the cursor on every exit, including the
            // returns from inside the match branch.
            if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                val projection = arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                )
                try {
                    // NUMBER is bound as a selection argument and compared with "=", so a match
                    // needs the stored string to be identical. A stored "138 1234 5678" is not
                    // found by "13812345678".
                    cursor = context.contentResolver?.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                        ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                        arrayOf(number.toString()), null
                    )
                    // A null cursor throws here and is logged by the catch below
                    if (cursor!!.moveToNext()) {
                        val name = cursor.getString(
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                        )
                        val contactId = cursor.getLong(
                            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                        )
                        // The avatar URI is the contact's row under Contacts.CONTENT_URI with the
                        // CONTACT_ID appended (id 42 gives .../contacts/42). loadContactPhoto can
                        // query that row for PHOTO_URI.
                        val avatarUri = ContentUris.withAppendedId(
                            ContactsContract.Contacts.CONTENT_URI,
                            contactId
                        )

                        return Contact(name, SpannableString(number), avatarUri)
                    }
                    // If permission was granted but no row matched, the result is the same empty
                    // Contact as on failure, so callers cannot tell the two cases apart.
                    return Contact("", null, null)
                } catch (ex: Exception) {
                    LogUtil.e("ContactsUtil", "getContactByNumberInner() Exception: $ex")
                }
            } else {
                LogUtil.w("ContactsUtil", "no permission to read contact!")
            }
        } finally {
            cursor?.close()
        }
        return Contact("", null, null)
    }

    @VisibleForTesting
    fun splitPhoneVariants(phoneNo: String): Array<String> {
        if (phoneNo.isEmpty()) {
            return arrayOf("", "", "", "")
        }
        var rawNumber = phoneNo
        var numberWithCallCode = phoneNo
        // Only a leading "+86" is recognised. Anything else is treated as a bare number and gets
        // "+86" prepended.
        if (!rawNumber.startsWith("+86")) {
            numberWithCallCode = "+86" + phoneNo
        } else {
            rawNumber = phoneNo.substring(3)
        }

        rawNumber = rawNumber.replace(" ", "")
        numberWithCallCode = numberWithCallCode.replace(" ", "")
        val numberWithSpace = formatPhoneNumber(rawNumber)
        // rawNumber has had its prefix stripped, so the formatted form here begins "+86 " and
        // dropping four characters leaves the local part. For example, "12345" formats to "+86
        // 12345" and becomes "12345".
        val numberWithSpaceRemoveCallCode =
            numberWithSpace.substring(4)
        return arrayOf(rawNumber, numberWithCallCode, numberWithSpace, numberWithSpaceRemoveCallCode)
    }

    @VisibleForTesting
    // 返回格式为"+86 xxx xxxx xxxx"
    fun formatPhoneNumber(phoneNo: String): String {
        if (phoneNo.isEmpty()) {
            return ""
        }
        var number = phoneNo.replace(" ", "")
        var callCode = "+86"
        if (number.startsWith("+86")) {
            callCode = number
            number = number.substring(3)
        } else {
            callCode += " $number"
        }
        if (number.length != 11) {
            return callCode
        }
        val areaCode = number.substring(0, 3)
        val firstHalf = number.substring(3, 7)
        val lastHalf = number.substring(7)
        return "+86 $areaCode $firstHalf $lastHalf"
    }

    fun getContactByNumber(context: Context, numbers: String): Contact {
        // isDigitsOnly rejects "+" and spaces, so only plain digit strings reach the exact-match
        // query. "+8613812345678" returns the empty Contact.
        if (numbers.isBlank() || !TextUtils.isDigitsOnly(numbers)) {
            LogUtil.w("ContactsUtil", "empty number or not numeric!")
            return Contact("", null, null)
        }
        try {
            return queryContactByNumber(context, numbers)
        } catch (ex: Exception) {
            LogUtil.w("ContactsUtil", "getContactByNumberInner() Exception: $ex")
        }
        return Contact("", null, null)
    }

    fun getContactPhotoByPhone(context: Context, phoneNumber: String): Bitmap? {
        var bitmap: Bitmap? = null
        var cursor: Cursor? = null
        try {
            if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // A PhoneLookup filter URI lets the provider match the number by phone-number
                // rules rather than by plain string equality. The number passes through trimAll,
                // and Uri.encode then keeps characters such as "+" inside one path segment.
                val contactUri: Uri = Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber.trimAll())
                )
                val projection = arrayOf(ContactsContract.PhoneLookup.CONTACT_ID)
                try {
                    cursor = context.contentResolver?.query(contactUri, projection, null, null, null)
                    if (cursor != null && cursor.count > 0) {
                        cursor.moveToFirst()
                        val contactid =
                            cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup.CONTACT_ID))
                        val contactUri: Uri = ContentUris.withAppendedId(
                            ContactsContract.Contacts.CONTENT_URI, contactid
                        )
                        // READ_CONTACTS was already checked above, so loadContactPhoto skips its
                        // own check.
                        bitmap = loadContactPhoto(context, contactUri, withPermission = false)
                    }
                } catch (ex: Exception) {
                    LogUtil.w("ContactsUtil", "getContactPhotoByPhoneNumber error:$ex")
                }
            }
        } finally {
            cursor?.close()
        }
        // Every miss (no permission, no matching contact, no photo, or a caught exception) falls
        // back to the bundled default_avatar.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.default_avatar)
        }
        return bitmap
    }

    /**
     * Reads PHOTO_URI from the first row of contactUri and decodes the image it points to. Returns
     * null when permission is denied, the URI or cursor is null, there is no row, or the photo URI
     * is null. Queries go through BaseApplication's context; the context argument is used only for
     * the permission check.
     */
    fun loadContactPhoto(context: Context, contactUri: Uri?, withPermission: Boolean = true): Bitmap? {
        if (withPermission &&
            context.checkSelfPermission(Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_DENIED
        ) {
            LogUtil.w("ContactsUtil", "get contact photo, contactUri is null!")
            return null
        }
        val cursor = contactUri?.let {
            BaseApplication.getContext().contentResolver.query(
                it, null, null, null, null
            )
        }
        if (cursor != null) {
            return cursor.use {
                if (!it.moveToFirst()) {
                    return null
                }
                val photoIdx = it.getColumnIndex(ContactsContract.Contacts.PHOTO_URI)
                // PHOTO_URI is null for a contact without a photo, so it is checked before
                // Uri.parse.
                if (it.getString(photoIdx) == null) {
                    return null
                }
                val photoUri = Uri.parse(it.getString(photoIdx))
                // The decoded bitmap becomes the value of cursor.use, so both the stream and the
                // cursor are closed before the function returns.
                BaseApplication.getContext().contentResolver.openInputStream(photoUri)?.use { input ->
                    BitmapFactory.decodeStream(input)
                }
            }
        }
        LogUtil.d("ContactsUtil", "cursor is null, return null")
        return null
    }

    /**
     * Picks the text to display: the display name if non-empty, else the number after trimAll,
     * else the unnamed_phone_number string. TextUtils.isEmpty treats null and empty alike.
     */
    fun resolveDisplayName(context: Context, displayName: String?, number: String?): String {
        return if (TextUtils.isEmpty(displayName)) {
            if (TextUtils.isEmpty(number)) context.getString(
                R.string.unnamed_phone_number
            ) else number!!.trimAll()
        } else {
            displayName!!
        }
    }

    /**
     * Matches the number against all four spellings from splitPhoneVariants in one query and uses
     * the first row. Unlike the other lookups, it keeps the formatted number on a miss, returning
     * an empty name and a null avatar. There is no READ_CONTACTS check here, so a query refused
     * for lack of permission throws, is logged, and ends as a miss.
     */
    suspend fun getContactInfo(context: Context, phoneNo: String): Contact {
        return withContext(Dispatchers.IO) {
            LogUtil.d("ContactsUtil", "getContactInfo = ${LogUtil.mask(phoneNo)} ")
            var cursor: Cursor? = null
            val phoneFmt = PhoneNumberFormatter.format(phoneNo)
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
            )
            try {
                // This call sits inside the try, so any exception it raises also ends as a miss
                // rather than escaping the coroutine.
                val variants = splitPhoneVariants(phoneNo)
                cursor = context.contentResolver?.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    "${ContactsContract.CommonDataKinds.Phone.NUMBER} = ? OR " +
                            "${ContactsContract.CommonDataKinds.Phone.NUMBER} = ? OR " +
                            "${ContactsContract.CommonDataKinds.Phone.NUMBER} = ? OR " +
                            "${ContactsContract.CommonDataKinds.Phone.NUMBER} = ? ",
                    variants, null
                )
                if (cursor != null && cursor.moveToFirst()) {
                    val name = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    )
                    val contactId = cursor.getLong(
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                    )
                    val avatarUri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI, contactId
                    )
                    return@withContext Contact(name, SpannableString(phoneFmt), avatarUri)
                }
            } catch (ex: Exception) {
                LogUtil.e("ContactsUtil", "getContactInfo() Exception: $ex")
            } finally {
                cursor?.close()
            }
            return@withContext Contact("", SpannableString(phoneFmt), null)
        }
    }

    /**
     * Reads the number, name and contact id from the first row of contactUri, using
     * CommonDataKinds.Phone column names, so it expects a URI for phone data rows. A failure or an
     * empty result gives Contact("", null, null).
     */
    suspend fun queryContactByUri(context: Context, contactUri: Uri): Contact {
        return withContext(Dispatchers.IO) {
            var cursor: Cursor? = null
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
            )
            try {
                cursor = context.contentResolver.query(contactUri, projection, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val displayNameIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    val phoneNumberIndex =
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val contactId = cursor.getLong(
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                    )
                    val avatarUri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI, contactId
                    )
                    val name = cursor.getString(displayNameIndex)
                    val phoneNumber = cursor.getString(phoneNumberIndex)
                    return@withContext Contact(name, SpannableString(phoneNumber), avatarUri)
                }
            } catch (ex: Exception) {
                LogUtil.logException("ContactsUtil", ex)
            } finally {
                cursor?.close()
            }
            return@withContext Contact("", null, null)
        }
    }
}
