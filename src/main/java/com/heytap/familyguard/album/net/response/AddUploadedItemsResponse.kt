package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /atlas/v2/addItem. Callers read only the envelope's code.
 */
@Keep
class AddUploadedItemsResponse
