/*
 * Callback reporting a selected note together with its position index.
 */
package com.heytap.familyguard.leavemessage.interfa

import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO

interface IOnSelectListener {
    fun onSelected(noteInfoVO: NoteInfoVO, position: Int)
}
