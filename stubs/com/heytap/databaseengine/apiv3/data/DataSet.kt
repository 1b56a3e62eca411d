// Stand-in for the health SDK: the readings of one data type.
package com.heytap.databaseengine.apiv3.data

class DataSet(val dataType: DataType, val dataPoints: List<DataPoint>) {
    override fun toString(): String = "DataSet(${dataType.name}, $dataPoints)"
}
