package com.heytap.common.iinterface

import androidx.annotation.Keep

/**
 * Typed tag lookup; the result is nullable, so callers handle absence.
 */
@Keep
interface ICall {

    /**
     * 返回该请求实例的指定tag容器类型的实例
     * @param clz 要返回的容器类型的class
     * @return 容器类型实例
     */
    fun <T> tag(clz: Class<out T>): T?

}
