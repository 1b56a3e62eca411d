/*
 * Dagger module that provides a new ProtocolHelper on each request, since the provider carries no
 * scope.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import dagger.Module
import dagger.Provides

@Module
class HelperModule {
    @Provides
    fun provideProtocolHelper(): ProtocolHelper = ProtocolHelper()
}
