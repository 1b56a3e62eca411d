/*
 * Defines a result source whose fireResult returns ReturnT, using the given IDataWrapper when
 * shouldWrap is set.
 */
package com.heytap.nearx.cloudconfig.impl

import java.lang.reflect.Type

/**
 * 数据源，通过 [IDataWrapper] 生成返回结果
 */
interface IDataSource<ResultT> {
    fun <ReturnT> fireResult(shouldWrap: Boolean,
                             type: Type,
                             args: Array<Any?>,
                             wrapper: IDataWrapper): ReturnT
}
