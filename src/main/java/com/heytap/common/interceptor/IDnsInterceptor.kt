/*
 * Marker subtype of ICommonInterceptor that adds no members of its own.
 */
package com.heytap.common.interceptor

import androidx.annotation.Keep

@Keep
interface IDnsInterceptor : ICommonInterceptor
