package listener

/**
 * Told when the RTC service changes, fails or is destroyed. Every member does nothing by default.
 */
interface ServiceListener {
    fun onChanged() {}
    fun onError() {}
    fun onAssistDestroyed() {}
}
