/*
 * Builds a path string from configCode and version; type defaults to 0, productCode to empty.
 */
package com.heytap.nearx.cloudconfig.api

import androidx.annotation.Keep

@Keep
interface IFilePath {

    fun filePath(
        configCode: String,
        version: Int,
        type: Int = 0,
        productCode: String = ""
    ): String

}
