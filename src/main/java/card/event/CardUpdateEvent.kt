/*
 * Carries new data for one card and records its creation time in milliseconds. Equality and
 * hashing use the widget code and the Bundle, and they leave out the inherited timing and source
 * fields. Events that differ only in when they were created therefore match.
 */
package card.event

import android.os.Bundle

class CardUpdateEvent(val widgetCode: String, val data: Bundle) : BaseEvent() {

    init {
        timestamp = System.currentTimeMillis()
    }

    override fun toString(): String {
        return "CardUpdateEvent(widgetCode=$widgetCode, data=$data)"
    }

    override fun hashCode(): Int {
        var result = widgetCode.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardUpdateEvent) return false

        if (widgetCode != other.widgetCode) return false
        if (data != other.data) return false

        return true
    }
}
