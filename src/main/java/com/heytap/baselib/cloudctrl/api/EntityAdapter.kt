package com.heytap.baselib.cloudctrl.api

import com.heytap.baselib.cloudctrl.CloudConfigCtrl
import com.heytap.baselib.cloudctrl.impl.IDataSource
import com.heytap.baselib.cloudctrl.observable.Observable
import java.lang.annotation.Annotation
import java.lang.reflect.Type

interface EntityAdapter<T,R> {
    
    /** Returns the entity type that this adapter uses.  */
    fun entityType(): Type

    /** Returns an instance of `R` created from [dataSource].  */
    fun adapt(dataSource: IDataSource<T>, observableFactory: () -> Observable<*>): R

    abstract class Factory {
        /**
         * Chooses an adapter from a return type and its annotations; both type arguments of the
         * result are left unchecked.
         */
        abstract fun get(
                type: Type, annotations: Array<Annotation>, retrofit: CloudConfigCtrl): EntityAdapter<*,*>
    }
}
