/*
 * Declares the root graph: it is created from a Context bound as an instance plus a
 * VerifySysNetworkModule, and it exposes its Retrofit and the factory for the
 * VerifySystemBasicComponent built beneath it.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component

import android.content.Context

import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule

import dagger.BindsInstance
import dagger.Component

import retrofit2.Retrofit

interface ApplicationComponent {

    /**
     * 暴露常用的对象给[VerifySystemBasicComponent.Factory]的Component继承
     */
    val retrofit: Retrofit

    fun provideVerifySystemBasicComponentFactory(): VerifySystemBasicComponent.Factory

    @Component.Factory
    interface Factory {
        /**
         * 创建[ApplicationComponent]时需要传入的参数
         */
        fun create(@BindsInstance context: Context, networkModule: VerifySysNetworkModule): ApplicationComponent
    }
}
