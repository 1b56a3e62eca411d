/*
 * Hands Dagger an AlbumApi by forwarding to RepoModule.Companion.provideAlbumApi; the factory
 * holds no state and caches nothing, so each get call reaches the module again.
 */
package com.heytap.familyguard.album.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.album.net.AlbumApi;

public final class RepoModule_Companion_ProvideAlbumApiFactory implements Factory<AlbumApi> {
  @Override
  public AlbumApi get() {
    return provideAlbumApi();
  }

  public static RepoModule_Companion_ProvideAlbumApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlbumApi provideAlbumApi() {
    // A null from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(RepoModule.Companion.provideAlbumApi());
  }

  private static final class InstanceHolder {
    private static final RepoModule_Companion_ProvideAlbumApiFactory INSTANCE = new RepoModule_Companion_ProvideAlbumApiFactory();
  }
}
