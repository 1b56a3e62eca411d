/*
 * One step: process yields Out or throws IOException; configId identifies it.
 */
package com.heytap.nearx.cloudconfig.api

import java.io.IOException
import androidx.annotation.Keep

@Keep
interface ICloudStepTask<In,Out> {

    @Throws(IOException::class)
    fun process(): Out

    fun configId(): String

}
