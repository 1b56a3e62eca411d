// Stand-in for the health SDK: the value of one field of a data point.
package com.heytap.databaseengine.apiv3.data

class Value(private val number: Float) {
    fun asInt(): Int = number.toInt()

    fun asFloat(): Float = number

    override fun toString(): String = number.toString()
}
