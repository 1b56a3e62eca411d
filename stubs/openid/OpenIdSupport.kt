// Stand-in for the analytics SDK's id support: the ids a host app hands the SDK.
package openid

class OpenIdSupport private constructor() {
    interface IOpenIdProvider {
        fun getGuid(): String

        fun getDuid(): String

        fun getOuid(): String
    }
}
