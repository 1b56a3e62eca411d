/*
 * Builds a list of Contact entries from the stored phone-number history chosen by isApplyScreen,
 * looking up each number on the IO dispatcher.
 */
package com.coloros.sharescreen.connecting.initiator.history.utils

import android.content.Context
import android.text.TextUtils
import com.coloros.sharescreen.common.data.PhoneNumberHistoryInfo
import com.coloros.sharescreen.common.utils.ContactsUtil
import app.sharescreen.history.Contact
import history.ContactHistoryManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object HistoryUtils {

    suspend fun getHistoryContactList(
        context: Context,
        isApplyScreen: Boolean
    ): List<Contact> = withContext(Dispatchers.IO) {
        val contactList: ArrayList<Contact> = ArrayList()
        // The history is refreshed before it is read, and the result is copied into a local list
        // before the loop runs.
        ContactHistoryManager.refresh(isApplyScreen)
        val historyList: ArrayList<PhoneNumberHistoryInfo> = ArrayList()
        historyList.addAll(ContactHistoryManager.getHistory(isApplyScreen))
        for (record in historyList) {
            // Records with a null or empty number are skipped, so the result can be shorter than
            // the history; duplicate numbers are kept.
            if (TextUtils.isEmpty(record.phoneNumber)) {
                continue
            }
            val contact = ContactsUtil.getContactInfo(context, record.phoneNumber)
            contactList.add(contact)
        }
        contactList
    }
}
