/*
 * One processing step that yields a Result and is tagged with its configuration id.
 */
package com.heytap.baselib.cloudctrl.database

interface ICloudStepTask<in In, out Out> {

    fun configId(): String

    fun process(): Result<Out>
}
