/*
 * Mutable timing fields and an optional source string that card event subclasses inherit.
 */
package card.event

abstract class BaseEvent {
    var startTime: Long = 0
    var expiry: Long = 0
    var timestamp: Long = 0
    var source: String? = null
}
