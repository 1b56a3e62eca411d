// Stand-in for the health SDK: which data type to read, over which time range.
package com.heytap.databaseengine.apiv3

import com.heytap.databaseengine.apiv3.data.DataType

class DataReadRequest private constructor(val dataType: DataType, val startTime: Long, val endTime: Long) {
    class Builder {
        private var dataType: DataType? = null
        private var startTime = 0L
        private var endTime = Long.MAX_VALUE

        fun read(dataType: DataType): Builder = apply { this.dataType = dataType }

        fun setTimeRange(startTime: Long, endTime: Long): Builder = apply {
            this.startTime = startTime
            this.endTime = endTime
        }

        fun build(): DataReadRequest =
            DataReadRequest(requireNotNull(dataType) { "no data type to read" }, startTime, endTime)
    }
}
