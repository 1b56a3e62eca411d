/*
 * Extension that registers the callback with HeyCenter under the IUnexpectedCallback component
 * type.
 */
@file:JvmName("IUnexpectedCallbackKt")

package com.heytap.common.iinterface

import com.heytap.nearx.taphttp.core.HeyCenter

fun HeyCenter.setUnexpectedCallback(callback: IUnexpectedCallback) {
    this.regComponent(IUnexpectedCallback::class.java, callback)
}
