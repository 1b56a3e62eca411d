package com.heytap.familyguard.album.net.response

import androidx.annotation.Keep

/**
 * Data of /open-io/v1/uploadpart. Callers read only the envelope's code.
 */
@Keep
class FilePartUploadResponse
