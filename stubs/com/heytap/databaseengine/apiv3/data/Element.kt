// Stand-in for the health SDK: one named field of a health data type.
package com.heytap.databaseengine.apiv3.data

class Element private constructor(val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField val ELEMENT_STEP = Element("step")
        @JvmField val ELEMENT_PRESSURE = Element("pressure")
        @JvmField val ELEMENT_TOTAL = Element("total")
        @JvmField val ELEMENT_HEART_RATE = Element("heart_rate")
        @JvmField val ELEMENT_BLOOD_OXYGEN = Element("blood_oxygen")
        @JvmField val ELEMENT_TYPE = Element("type")
    }
}
