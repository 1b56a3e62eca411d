package app.sharescreen.history

import android.net.Uri
import android.text.SpannableString

/**
 * A contact as the share pages show it: the name ("" when the number is unknown), the number as
 * displayed and the contact's photo.
 */
data class Contact(
    var contactName: String = "",
    var phoneNumber: SpannableString? = null,
    var photoUri: Uri? = null
)
