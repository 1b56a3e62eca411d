// Stand-in for the health SDK: the answer of one health-data call.
package com.heytap.databaseengine.apiv2

abstract class HResponse<T> {
    abstract fun onSuccess(result: T?)

    abstract fun onFailure(errorCode: Int)
}
