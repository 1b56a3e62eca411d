/*
 * Creates ImageListRepo from the album API, an IMemberRepository and the album database. It is the
 * only factory here that takes a member repository rather than the family member DAO. Each get
 * resolves the three providers and constructs a new repository through newInstance.
 */
package com.heytap.familyguard.album.repository;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.album.db.AlbumDatabase;
import com.heytap.familyguard.album.net.AlbumApi;

import javax.inject.Provider;

public final class ImageListRepo_Factory implements Factory<ImageListRepo> {
  private final Provider<AlbumApi> apiProvider;

  private final Provider<IMemberRepository> memberRepoProvider;

  private final Provider<AlbumDatabase> databaseProvider;

  public ImageListRepo_Factory(Provider<AlbumApi> apiProvider,
      Provider<IMemberRepository> memberRepoProvider, Provider<AlbumDatabase> databaseProvider) {
    this.apiProvider = apiProvider;
    this.memberRepoProvider = memberRepoProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ImageListRepo get() {
    return newInstance(apiProvider.get(), memberRepoProvider.get(), databaseProvider.get());
  }

  public static ImageListRepo_Factory create(Provider<AlbumApi> apiProvider,
      Provider<IMemberRepository> memberRepoProvider, Provider<AlbumDatabase> databaseProvider) {
    return new ImageListRepo_Factory(apiProvider, memberRepoProvider, databaseProvider);
  }

  /**
   * Parameter order (API, then member repository, then database) differs from the sibling
   * factories that put the database second; keep it in line with the ImageListRepo constructor.
   */
  public static ImageListRepo newInstance(AlbumApi api, IMemberRepository memberRepo,
      AlbumDatabase database) {
    return new ImageListRepo(api, memberRepo, database);
  }
}
