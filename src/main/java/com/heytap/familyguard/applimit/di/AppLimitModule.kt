/*
 * Tells Hilt to supply AppLimitRepository wherever IAppLimitRepository<AppInfoBean> is injected,
 * scoped to the activity-retained component so it survives configuration changes.
 */
package com.heytap.familyguard.applimit.di

import com.heytap.familyguard.applimit.data.AppLimitRepository
import com.heytap.familyguard.applimit.data.IAppLimitRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import com.coloros.timemanagement.model.AppInfoBean

@InstallIn(ActivityRetainedComponent::class)
@Module
abstract class AppLimitModule {

    @Binds
    abstract fun bindIAppLimitRepository(repository: AppLimitRepository): IAppLimitRepository<AppInfoBean>
}
