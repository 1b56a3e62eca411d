package com.heytap.baselib.cloudctrl.api

/**
 * Input may be null, yet an Out must always be returned.
 */
interface QueryConverter<In, Out> {

    /**
     * @description convert the query value to field value
     */
    fun convertQuery(value: In?): Out
}
