/*
 * Produces a CloudApi, the type that the upload and picker repository factories accept as their
 * upload API, by calling RepoModule.Companion.provideCloudApi on every get.
 */
package com.heytap.familyguard.album.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.album.net.CloudApi;

public final class RepoModule_Companion_ProvideCloudApiFactory implements Factory<CloudApi> {
  @Override
  public CloudApi get() {
    return provideCloudApi();
  }

  public static RepoModule_Companion_ProvideCloudApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudApi provideCloudApi() {
    // A null result fails here at injection time.
    return Preconditions.checkNotNullFromProvides(RepoModule.Companion.provideCloudApi());
  }

  private static final class InstanceHolder {
    private static final RepoModule_Companion_ProvideCloudApiFactory INSTANCE = new RepoModule_Companion_ProvideCloudApiFactory();
  }
}
