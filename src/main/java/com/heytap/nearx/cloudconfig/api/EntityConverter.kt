/*
 * Declares a value converter plus two open factory bases; convert may throw IOException, and a
 * factory that returns null offers no converter.
 */
package com.heytap.nearx.cloudconfig.api

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import java.io.IOException
import java.lang.reflect.Type
import androidx.annotation.Keep

@Keep
interface EntityConverter<F, T> {
    @Throws(IOException::class)
    fun convert(value: F): T

    /**
     * Creates [EntityConverter] instances based on a type and target usage.
     */
    @Keep
    open class Factory {

        open fun <T> entityConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: CloudConfigCtrl
        ): EntityConverter<CoreEntity , T>? {
            // The base answer is null, so no converter exists unless a subclass overrides this.
            return null
        }

    }

    @Keep
    open class ConverterFactory {
        open fun <In,Out> createConverter(
            retrofit: CloudConfigCtrl,
            inType: Type,
            outType: Type
        ): EntityConverter<In,Out>? {
            // Also null by default; a subclass chooses whether to convert from inType to outType.
            return null
        }
    }
}
