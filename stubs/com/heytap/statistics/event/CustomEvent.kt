// Stand-in for the vendor statistics SDK: one custom event (category, id and its fields).
package com.heytap.statistics.event

class CustomEvent(val categoryId: String, val eventId: String, val data: Map<String, String>) {
    override fun toString(): String = "CustomEvent(categoryId=$categoryId, eventId=$eventId, data=$data)"
}
