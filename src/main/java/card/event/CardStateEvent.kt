/*
 * Describes a change in a card's state and stamps its creation time in milliseconds. Equality and
 * hashing look only at the widget code and the state. The extras Bundle and the inherited timing
 * and source fields are never compared, so two events built at different moments still count as
 * equal.
 */
package card.event

import android.os.Bundle

class CardStateEvent(
    val widgetCode: String,
    val state: String
) : BaseEvent() {

    var extras: Bundle? = null

    init {
        timestamp = System.currentTimeMillis()
    }

    override fun toString(): String {
        return "CardStateEvent(widgetCode=$widgetCode, state=$state)"
    }

    override fun hashCode(): Int {
        var result = widgetCode.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardStateEvent) return false

        if (widgetCode != other.widgetCode) return false
        if (state != other.state) return false

        return true
    }

}
