package com.heytap.nearx.cloudconfig.api

import java.io.IOException
import shared.Keep2

/**
 * A step named by configId(); process() yields Out or fails with IOException.
 */
@Keep2
interface ICloudStepTask<In,Out> {

    @Throws(IOException::class)
    fun process(): Out

    fun configId(): String

}
