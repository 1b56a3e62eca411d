/*
 * Turns a service interface Method into an invoker: parseAnnotations picks an EntityAdapter from
 * the method's generic return type and annotations, then an EntityConverter from CoreEntity to the
 * adapter's entity type. Each invoke builds a fresh EntitiesProviderImpl from the call arguments
 * and lets the adapter shape the return value. It also hands the adapter a lambda that yields an
 * observable keyed by module id, method and arguments.
 */
package com.heytap.baselib.cloudctrl.impl

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.ServiceMethod
import com.heytap.baselib.cloudctrl.api.EntityAdapter
import com.heytap.baselib.cloudctrl.api.EntityConverter
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.MethodData
import com.heytap.baselib.cloudctrl.bean.MethodParams
import com.heytap.baselib.cloudctrl.util.methodError
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * The result of parsing [Method] annotations via [parseAnnotations].
 */
internal class ServiceMethodInvoker<ResultT, ReturnT> private constructor(
    private val ccfit: CloudConfigCtrl,
    private val adapter: EntityAdapter<ResultT, ReturnT>,
    private val params: MethodParams,
    private val entityConverter: EntityConverter<CoreEntity, ResultT>,
) : ServiceMethod<ReturnT>() {

    override fun invoke(args: Array<Any>): ReturnT? {
        // Built for each call, so every invocation's arguments reach the converter-backed
        // provider.
        val entityProvider = EntitiesProviderImpl(
            ccfit,
            params,
            args,
            entityConverter
        )
        return adapter.adapt(entityProvider) {
            // Passed as a lambda, so the observable is created only if the adapter calls it.
            ccfit.observable(MethodData(params.moduleId, params.method, args))
        }
    }

    companion object {
        private fun <ResultT, ReturnT> createCallAdapter(
            ctrl: CloudConfigCtrl,
            method: Method,
        ): EntityAdapter<ResultT, ReturnT> {
            // Any RuntimeException from the adapter lookup is rethrown through methodError, with
            // the method's generic return type in the message.
            try {
                val returnType = method.genericReturnType
                val annotations = method.annotations
                return ctrl.entityAdapter(returnType, annotations) as EntityAdapter<ResultT, ReturnT>
            } catch (e: RuntimeException) {
                throw methodError(
                    method,
                    e,
                    "Unable to just call adapter for %s",
                    method.genericReturnType
                )
            }
        }

        private fun <EntityT> createEntityConverter(
            ctrl: CloudConfigCtrl,
            method: Method,
            type: Type,
        ): EntityConverter<CoreEntity, EntityT> {
            val annotations = method.annotations
            try {
                // A null converter makes the !! throw NullPointerException, which is a
                // RuntimeException, so methodError wraps it like any other lookup failure.
                return ctrl.newEntityConverter(type, annotations)!!
            } catch (e: RuntimeException) {
                throw methodError(method, e, "Unable to just converter for %s", type)
            }
        }

        fun <ResultT, ReturnT> parseAnnotations(
            ccfit: CloudConfigCtrl, method: Method, params: MethodParams,
        ): ServiceMethodInvoker<ResultT, ReturnT> {
            val adapter = createCallAdapter<ResultT, ReturnT>(ccfit, method)
            // The adapter must exist first, because its entityType decides which converter is
            // requested.
            val converter = createEntityConverter<ResultT>(ccfit, method, adapter.entityType())
            return ServiceMethodInvoker(ccfit, adapter, params, converter)
        }
    }
}
