// Stand-in for the health SDK: a kind of health data and the fields it carries.
package com.heytap.databaseengine.apiv3.data

class DataType private constructor(val name: String, val elements: List<Element>) {
    override fun toString(): String = name

    companion object {
        @JvmField val TYPE_HEART_RATE = DataType("heart_rate", listOf(Element.ELEMENT_HEART_RATE))
        @JvmField val TYPE_BLOOD_OXYGEN =
            DataType("blood_oxygen", listOf(Element.ELEMENT_BLOOD_OXYGEN, Element.ELEMENT_TYPE))
        @JvmField val TYPE_SLEEP_COUNT = DataType("sleep_count", listOf(Element.ELEMENT_TOTAL))
        @JvmField val TYPE_PRESSURE = DataType("pressure", listOf(Element.ELEMENT_PRESSURE))
        @JvmField val TYPE_DAILY_ACTIVITY_COUNT = DataType("daily_activity_count", listOf(Element.ELEMENT_STEP))
    }
}
