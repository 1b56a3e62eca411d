/*
 * Gives TeenageAuthActivity its dependencies: each create() call on the factory yields a fresh
 * component, and ActivityScope bindings are shared only within that one component.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component

import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule
import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity
import dagger.Subcomponent

/** Activity-scoped component of the verify pages: repositories, helpers and view models. */
@ActivityScope
@Subcomponent(modules = [VerifySysRepositoryModule::class, VerifySysRepositoryModule.BaseRepositoryModuleBinds::class, HelperModule::class])
interface VerifySystemBasicComponent {

    /**
     * Fills the activity's injected members; call it on the activity before those members are
     * read.
     */
    fun inject(activity: TeenageAuthActivity)

    @Subcomponent.Factory
    interface Factory {
        fun create(): VerifySystemBasicComponent
    }
}
