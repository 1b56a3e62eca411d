package com.heytap.baselib.cloudctrl.api

import we.l_2

/**
 * Input may be null, yet an Out must always be returned.
 */
@l_2
interface QueryConverter<In, Out> {

    /**
     * @description convert the query value to field value
     */
    fun convertQuery(value: In?): Out
}
