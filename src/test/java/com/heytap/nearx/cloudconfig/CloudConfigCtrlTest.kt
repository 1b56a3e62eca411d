/*
 * Tests CloudConfigCtrl without any network access. It covers services built from an annotated
 * interface, queries with defaults, the Observable map and dispose chain, and checkUpdate against
 * a supplied HTTP client. The ctrl helper builds each controller with product p1, the given area
 * host and HostConfig registered through the parser, so every test starts from the same setup.
 * Values are read by subscribing and keeping what arrives during subscribe.
 */
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.anotation.Default
import com.heytap.nearx.cloudconfig.anotation.Key
import com.heytap.nearx.cloudconfig.anotation.QueryName
import com.heytap.nearx.cloudconfig.api.ConfigParser
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.impl.FixedAreaCodeHost
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.observable.OnSubscribe
import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CloudConfigCtrlTest {

    interface HostConfig {
        @Key("host_config")
        fun hosts(@QueryName("area") area: String, @Default fallback: List<String>): Observable<List<String>>

        fun all(): Observable<List<String>>
    }

    /**
     * Maps HostConfig to config code host_config with version 1. Every other class gets an empty
     * code.
     */
    private val parser = object : ConfigParser {
        override fun configInfo(service: Class<*>): Pair<String, Int> =
            if (service == HostConfig::class.java) Pair("host_config", 1) else Pair("", 1)
    }

    /**
     * By default there is an empty area host and no client, which is the setup
     * checkUpdateFailsWithoutAHost needs. A client is set only when one is passed.
     */
    private fun ctrl(host: FixedAreaCodeHost = FixedAreaCodeHost(""), client: ICloudHttpClient? = null): CloudConfigCtrl {
        val builder = CloudConfigCtrl.Builder()
            .productId("p1")
            .areaHost(host)
            .defaultConfigs(parser, HostConfig::class.java)
        client?.let { builder.setHttpClient(it) }
        return builder.build(RuntimeEnvironment.getApplication())
    }

    /**
     * Returns the value emitted while subscribe runs, or null if nothing arrived by then. A null
     * result therefore cannot tell an observable that never emits from one that emits later.
     */
    private fun <T> first(observable: Observable<T>): T? {
        var value: T? = null
        observable.subscribe { value = it }
        return value
    }

    @Test
    fun serviceAnswersWithTheCallersDefault() {
        val service = ctrl().create(HostConfig::class.java)
        assertEquals(listOf("a.example"), first(service.hosts("cn", listOf("a.example"))))
    }

    @Test
    fun serviceWithoutDefaultEmitsNothing() {
        // all() has no @Key: its config code comes from the parser.
        assertEquals(null, first(ctrl().create(HostConfig::class.java).all()))
    }

    @Test
    fun entityQueryAnswersWithTheFirstOfAListDefault() {
        // For a String query, a list default yields its first element, a.
        assertEquals("a", first(ctrl().from("app_config").defaultValue(listOf("a", "b")).observable(String::class.java)))
    }

    @Test
    fun queryAnswersWithItsDefaultValue() {
        val value = first(ctrl().from("app_config").defaultValue("on").observable(String::class.java))
        assertEquals("on", value)
        // observableList with an empty list default emits that empty list rather than nothing.
        assertEquals(emptyList<String>(), first(ctrl().from("rules").defaultValue(emptyList<String>()).observableList(String::class.java)))
    }

    @Test
    fun disposingAMappedSubscriptionDisposesTheUpstreamOne() {
        var disposed = false
        // The second argument runs on dispose. The subscribe callback never emits, so disposal is
        // the only thing observed.
        val upstream = Observable.create(object : OnSubscribe<Int> {
            override fun call(subscriber: (Int) -> Unit) = Unit
        }, { disposed = true })
        // Disposing the subscription to the mapped observable has to reach this upstream's dispose
        // action.
        upstream.map { it + 1 }.subscribe { }.dispose()
        assertTrue(disposed)
        // After disposal, invoking the upstream with a value returns false.
        assertFalse(upstream(1))
    }

    @Test
    fun checkUpdateFailsWithoutAHost() {
        assertFalse(ctrl().checkUpdate())
    }

    @Test
    fun checkUpdateKeepsTheProductVersionTheHostAnswers() {
        val requests = ArrayList<IRequest>()
        // The client returns the encoded response with error code 0 and maximum version 7 for
        // product p1.
        val body = CheckUpdateConfigResponse.ADAPTER.encode(
            CheckUpdateConfigResponse(error_code = 0, product_id = "p1", product_max_version = 7)
        )
        val client = object : ICloudHttpClient {
            override fun sendRequest(request: IRequest): IResponse {
                requests += request
                return IResponse(200, "OK", emptyMap(), { body }, { body.size.toLong() }, emptyMap())
            }
        }
        val ctrl = ctrl(FixedAreaCodeHost("http://127.0.0.1:1/update"), client)

        assertTrue(ctrl.checkUpdate())
        assertEquals(Pair("p1", 7), ctrl.productVersion())
        // Exactly one request is sent, straight to the area host URL, with product_id among its
        // params.
        assertEquals("http://127.0.0.1:1/update", requests.single().url)
        assertEquals("p1", requests.single().params["product_id"])
    }

    @Test
    fun checkUpdateFailsOnAnErrorCode() {
        // Error code 500 comes with version 9. checkUpdate must fail, and the controller's product
        // version must not become 9.
        val body = CheckUpdateConfigResponse.ADAPTER.encode(CheckUpdateConfigResponse(error_code = 500, product_max_version = 9))
        val client = object : ICloudHttpClient {
            override fun sendRequest(request: IRequest) =
                IResponse(200, "OK", emptyMap(), { body }, { body.size.toLong() }, emptyMap())
        }
        val ctrl = ctrl(FixedAreaCodeHost("http://127.0.0.1:1/update"), client)

        assertFalse(ctrl.checkUpdate())
        assertTrue(ctrl.productVersion().second != 9)
    }
}
