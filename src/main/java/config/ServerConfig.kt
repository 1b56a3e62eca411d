package config

import com.heytap.familyguard.common.network.EnvironmentSwitch

/**
 * Server of the questionnaire content service: the app's own environment setting.
 */
object ServerConfig {

    @JvmStatic
    fun getBaseUrl(): String = EnvironmentSwitch.environmentBaseUrl.removeSuffix("/") + "/"

    /**
     * Path segment naming the server mode of the content service.
     */
    @JvmStatic
    fun getCdpMode(): String = if (EnvironmentSwitch.releaseEnvironment) "release" else "test"
}
