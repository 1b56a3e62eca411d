/*
 * Single-method converter turning a query value of type In into Out.
 */
package com.heytap.nearx.cloudconfig.api

import androidx.annotation.Keep

@Keep
interface QueryConverter<In, Out> {

    fun convertQuery(value: In): Out

}
