/*
 * Dagger scope: bindings marked with it exist once per VerifySystemBasicComponent.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.scope

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
