/*
 * Provides a CoroutineDispatcher, the type AlbumUploadRepo_Factory takes as its dispatcher; the
 * value comes from RepoModule.Companion.provideCoroutineDispatcher on each get, and this factory
 * adds only a non-null check.
 */
package com.heytap.familyguard.album.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RepoModule_Companion_ProvideCoroutineDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideCoroutineDispatcher();
  }

  public static RepoModule_Companion_ProvideCoroutineDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideCoroutineDispatcher() {
    return Preconditions.checkNotNullFromProvides(RepoModule.Companion.provideCoroutineDispatcher());
  }

  private static final class InstanceHolder {
    /**
     * Single stateless instance, created on the first create call.
     */
    private static final RepoModule_Companion_ProvideCoroutineDispatcherFactory INSTANCE = new RepoModule_Companion_ProvideCoroutineDispatcherFactory();
  }
}
