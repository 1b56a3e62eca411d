// Stand-in for the health SDK: one reading of a data type, with its time and field values.
package com.heytap.databaseengine.apiv3.data

class DataPoint(
    val dataType: DataType,
    val startTimeStamp: Long,
    val timeStamp: Long,
    private val values: Map<String, Value>
) {
    fun getValue(element: Element): Value? = values[element.name]

    override fun toString(): String = "DataPoint(${dataType.name}, $timeStamp, $values)"
}
