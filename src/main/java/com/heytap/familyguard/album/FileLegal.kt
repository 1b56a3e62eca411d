/*
 * Checks that a file exists and, when an MD5 is given, that its digest matches, then logs the
 * result and the time taken.
 */
package com.heytap.familyguard.album

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.Md5Utils
import java.io.File

internal fun fileLegalCheck(file: File, expectedLength: Long, md5: String?): Boolean {
    var start = System.currentTimeMillis()
    // With md5 null, existence alone passes; expectedLength is only logged and never compared.
    val legal = when {
        file.exists() && md5 != null -> Md5Utils.md5(file) == md5
        file.exists() && md5 == null -> true
        else -> false
    }
    if (!legal) {
        var info = StringBuilder()
        info.append("exist:${file.exists()} expect:$expectedLength $md5")
        // After a digest mismatch, the file is hashed a second time to log the actual value.
        if (file.exists()) info.append(" actual:${file.length()} ${Md5Utils.md5(file)}")
        OppoLog.d("AlbumFileUtil", "fileLegal invalid: $info")
    }
    OppoLog.d("AlbumFileUtil", "fileLegal result:$legal cost:${System.currentTimeMillis() - start}")
    return legal
}
