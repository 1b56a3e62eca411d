package com.heytap.nearx.cloudconfig.api

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.MethodParams
import java.io.IOException
import java.lang.reflect.Type
import androidx.annotation.Keep

/**
 * adapt declares IOException, so Java callers must catch it; ReturnT is what adapt hands back.
 */
@Keep
interface EntityAdapter<ResultT, ReturnT> {
    /**
     * Returns the entity type this adapter works with.
     */
    fun entityType(): Type

    /**
     * Returns an instance of `ReturnT` for the given method name, parameters and arguments.
     */
    @Throws(IOException::class)
    fun adapt(name: String, methodParams: MethodParams, args: Array<Any>): ReturnT

    /**
     * Abstract class, not interface: subclasses must override get and may return null.
     */
    @Keep
    abstract class Factory {
        /**
         * Returns an entity adapter for interface methods that return `returnType`, or null if it
         * cannot be handled by this factory.
         */
        abstract operator fun get(
            returnType: Type,
            annotations: Array<Annotation>,
            retrofit: CloudConfigCtrl
        ): EntityAdapter<*, *>?
    }
}
