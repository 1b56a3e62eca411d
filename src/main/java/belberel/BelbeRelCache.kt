package belberel

import com.coloros.sharescreen.common.data.PhoneNumberHistoryInfo

/**
 * Concrete type passed as clazz; its list is separate from any BelbeRelStore's.
 */
class BelbeRelCache : BelbeRelRepository() {
    override val history: ArrayList<PhoneNumberHistoryInfo> = arrayListOf()
}
