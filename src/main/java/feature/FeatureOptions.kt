package feature

/**
 * The share-screen features this build carries. Each check of the other side's support
 * (VersionSupporter) is combined with the matching switch here.
 */
object FeatureOptions {

    fun isHideBannerEnabled(): Boolean = true

    fun isSwitchRoleEnabled(): Boolean = true

    fun isReplyDataEnabled(): Boolean = true

    /** Off: no telephony layer here calls the precise listeners back, so the share listens to the plain call state. */
    fun isPreciseCallStateEnabled(): Boolean = false
}
