/*
 * Click and long-click callbacks carrying the note; long-click returns a Boolean.
 */
package com.heytap.familyguard.leavemessage.interfa

import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO

interface IOnClickListener {
    fun onClick(noteInfoVO: NoteInfoVO)
    fun onLongClick(noteInfoVO: NoteInfoVO): Boolean
}
