/*
 * Exposes an integer weight value through a single getter for implementers.
 */
package com.heytap.common.iinterface

import androidx.annotation.Keep

@Keep
interface IWeight {
    /**
     * 获取权重
     * @return weight
     */
    fun weight(): Int
}
