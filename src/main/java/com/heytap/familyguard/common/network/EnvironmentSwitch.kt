/*
 * Picks the server environment the app talks to and derives base URLs from it. buildType always
 * returns "release", so releaseEnvironment is true and isPreProdEnvironment is false. As a result,
 * environmentBaseUrl resolves to the production API unless the system property overrides it. Each
 * read of releaseEnvironment or isPreProdEnvironment writes a log line.
 */
package com.heytap.familyguard.common.network

import androidx.annotation.VisibleForTesting
import com.heytap.familyguard.common.log.OppoLog

object EnvironmentSwitch {
    const val TAG = "EnvironmentSwitch"
    private const val BUILD_TYPE_PRE_PROD = "preprod"
    private const val BUILD_TYPE_RELEASE = "release"

    /** System property holding the base URL of the stand-in server (set by StubServer.start()). */
    const val BASE_URL_PROPERTY = "familyguard.baseUrl"

    @JvmStatic
    val releaseEnvironment: Boolean
        get() {
            // Only the exact value "sandbox" counts as non-release; "preprod" and "release" both
            // give true.
            val releaseEnvironment = buildType != "sandbox"
            OppoLog.i(TAG, "getReleaseEnvironment: $releaseEnvironment type:" + buildType)
            return releaseEnvironment
        }

    @JvmStatic
    val buildType: String
        get() = BUILD_TYPE_RELEASE

    @JvmStatic
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isPreProdEnvironment(): Boolean {
        val preProdEnvironment = buildType == BUILD_TYPE_PRE_PROD
        OppoLog.i(TAG, "isPreProdEnvironment: $preProdEnvironment type:" + buildType)
        return preProdEnvironment
    }

    val environmentBaseUrl: String
        get() {
            // When the property is set, it wins over every build-type choice.
            System.getProperty(BASE_URL_PROPERTY)?.let { return it }
            return if (releaseEnvironment) {
                if (isPreProdEnvironment()) {
                    "https://api-pre.service.example"
                } else {
                    "https://api.service.example"
                }
            } else {
                "https://api-test.service.example"
            }
        }


    /**
     * Has no pre-prod branch and ignores the override property, unlike environmentBaseUrl.
     */
    val environmentH5BaseUrl: String
        get() {
            return if (releaseEnvironment) {
                "https://h5.service.example"
            } else {
                "https://h5-test.service.example"
            }
        }

    val environmentAssistUrl: String
        get() {
            // Both branches return an empty string.
            return if (releaseEnvironment) {
                // TODO: 前辅助待接入
                ""
            } else {
                ""
            }
        }
}
