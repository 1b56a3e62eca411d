package com.heytap.nearx.cloudconfig.api

import kotlin.Pair

/**
 * @Description Cloud Config Control
 */
internal interface ICloudConfig {

    /**
     * T is bounded by Any, so only non-null types qualify. Several queries below return nullable
     * results callers must handle.
     */
    fun <T : Any> create(service: Class<T>): T

    /**
     * config status
     */
    fun checkUpdate(): Boolean

    /**
     * productCode, productVersion
     */
    fun productVersion(): Pair<String, Int>?

    /**
     * conditions
     */
    fun conditions(): Map<String, String>?

    /**
     * configCode, configVersion
     */
    fun configCodeVersion(configcode: String): Pair<String, Int>?

    fun notifyProductUpdated(productVersion: Int)

    fun notifyConditionDimenChanged(dimen: Int)

    /**
     * @see [FileService]
     *
     * @return fileService
     */
    fun fileService(): FileService

    /**
     * Destroys the service.
     */
    fun destroy()
}
