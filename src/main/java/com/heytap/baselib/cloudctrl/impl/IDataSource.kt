/*
 * Declares a source that yields its entities as a list, without arguments.
 */
package com.heytap.baselib.cloudctrl.impl

internal interface IDataSource<T> {

    fun queryEntities(): List<T>
}
