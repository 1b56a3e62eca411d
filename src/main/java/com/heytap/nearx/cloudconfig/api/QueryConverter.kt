package com.heytap.nearx.cloudconfig.api

import shared.Keep2

@Keep2
interface QueryConverter<In, Out> {

    /**
     * Converts In to Out; declares no checked exception, unlike EntityConverter.convert.
     */
    fun convertQuery(value: In): Out

}
