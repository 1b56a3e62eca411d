/*
 * Keeps per-instance registries keyed by class and two ordered handler lists, plus a process-wide
 * service registry and I/O pool on the companion. Callers register components or services under a
 * class and fetch them back with the same class; looking up a class that was never registered
 * gives null. Request header handles are folded into one map per URL, and each response header
 * string goes to every interceptor in the order they were added.
 */
package com.heytap.nearx.taphttp.core

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRspHeaderChain
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The hub of the network libraries: components are registered per instance, services (shared by
 * every instance of the process) on the companion.
 */
class HeyCenter(val context: Context, @get:JvmName("logger") val logger: Logger) {

    private val components = ConcurrentHashMap<Class<*>, Any>()

    private val requestHeaderHandles = CopyOnWriteArrayList<IReqHeaderChain>()

    private val responseHeaderInterceptors = CopyOnWriteArrayList<IRspHeaderChain>()

    fun getLogger(): Logger = logger

    fun <T : Any> regComponent(clazz: Class<T>, component: T) {
        components[clazz] = component
    }

    /**
     * The cast is unchecked. Only regComponent's signature ties a stored value to its key class.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(clazz: Class<T>): T? = components[clazz] as T?

    fun addRequestHeaderHandle(handle: IReqHeaderChain) {
        // Adding a handle that is already present does nothing, so each handle adds its headers
        // once per requestHeaders call.
        if (!requestHeaderHandles.contains(handle)) requestHeaderHandles.add(handle)
    }

    fun addResponseHeaderInterceptors(interceptor: IRspHeaderChain) {
        if (!responseHeaderInterceptors.contains(interceptor)) responseHeaderInterceptors.add(interceptor)
    }

    /** The headers that every registered handle adds for [url]; later handles win on a clash. */
    fun requestHeaders(url: String): Map<String, String> =
        requestHeaderHandles.fold(mutableMapOf()) { headers, handle ->
            headers.apply { putAll(handle.addRequestHeader(url)) }
        }

    fun handleResponseHeader(rsp: String, printContent: (content: String) -> String) {
        responseHeaderInterceptors.forEach { it.handleRspHeader(rsp, printContent) }
    }

    companion object {
        private val services = ConcurrentHashMap<Class<*>, Any>()

        val IOExcPool: ExecutorService by lazy { Executors.newCachedThreadPool() }

        fun <T : Any> addService(clazz: Class<T>, service: T) {
            services[clazz] = service
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> getService(clazz: Class<T>): T? = services[clazz] as T?
    }
}
