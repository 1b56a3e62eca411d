/*
 * Provides IAlbumFileUtil for injection through RepoModule.Companion.provideAlbumFileUtil, with a
 * null check that turns a missing value into an immediate error at the injection site.
 */
package com.heytap.familyguard.album.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.album.IAlbumFileUtil;

public final class RepoModule_Companion_ProvideAlbumFileUtilFactory implements Factory<IAlbumFileUtil> {
  @Override
  public IAlbumFileUtil get() {
    return provideAlbumFileUtil();
  }

  public static RepoModule_Companion_ProvideAlbumFileUtilFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IAlbumFileUtil provideAlbumFileUtil() {
    return Preconditions.checkNotNullFromProvides(RepoModule.Companion.provideAlbumFileUtil());
  }

  /**
   * Holding the instance in a nested class means it is created only when create first runs, and
   * only once.
   */
  private static final class InstanceHolder {
    private static final RepoModule_Companion_ProvideAlbumFileUtilFactory INSTANCE = new RepoModule_Companion_ProvideAlbumFileUtilFactory();
  }
}
