package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /atlas/v1/notify-members-upload-end. Callers read only the envelope's code.
 */
@Keep
class NotifyOtherMembersResponse
