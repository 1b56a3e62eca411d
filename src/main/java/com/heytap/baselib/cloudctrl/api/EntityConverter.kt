/*
 * Declares a converter from F to a nullable T that may throw IOException, and a factory that
 * builds such converters from a target type.
 */
package com.heytap.baselib.cloudctrl.api

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.Type

interface EntityConverter<F, T> {
    
    @Throws(IOException::class)
    fun convert(value: F): T?

    /**
     * Creates [converters][EntityConverter] for [types][Type].
     */
    open class Factory {

        open fun <T> entityConverter(
                type: Type, annotations: Array<Annotation>, retrofit: CloudConfigCtrl): EntityConverter<CoreEntity, T>? {
            // The base factory supplies no converter for any type, so a subclass must override
            // this to return one.
            return null
        }
    }
}
