package com.heytap.familyguard.disabletime.di

import com.coloros.timemanagement.disabledtime.data.IDisabledTimeRepository
import com.heytap.familyguard.disabletime.data.DisabledTimeRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped

@InstallIn(ViewModelComponent::class)
@Module
abstract class DisabledTimeModule {
    /**
     * One repository per ViewModel; wherever a IDisabledTimeRepository is injected there, a
     * DisabledTimeRepository is supplied.
     */
    @ViewModelScoped
    @Binds
    abstract fun bindIDisabledTimeRepository(repository: DisabledTimeRepository): IDisabledTimeRepository
}
