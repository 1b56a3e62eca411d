/*
 * Concrete BelbeRelRepository subclass holding its own empty history list.
 */
package belberel

import com.coloros.sharescreen.common.data.PhoneNumberHistoryInfo

class BelbeRelStore : BelbeRelRepository() {
    override val history: ArrayList<PhoneNumberHistoryInfo> = arrayListOf()
}
