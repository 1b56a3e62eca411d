/*
 * Builds ImageDetailViewModel instances for Dagger from seven providers: the application, member
 * repository, image detail repo, album database, family info provider, album file utility and
 * image list repo. Each get call resolves every provider and passes the results to newInstance,
 * which invokes the constructor with the arguments in the same fixed order.
 */
package com.heytap.familyguard.album.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.album.IAlbumFileUtil;
import com.heytap.familyguard.album.db.AlbumDatabase;
import com.heytap.familyguard.album.repository.IFamilyInfoProvider;
import com.heytap.familyguard.album.repository.IImageDetailRepo;
import com.heytap.familyguard.album.repository.IImageListRepo;

import javax.inject.Provider;

public final class ImageDetailViewModel_Factory implements Factory<ImageDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IMemberRepository> memberRepositoryProvider;

  private final Provider<IImageDetailRepo> imageDetailRepoProvider;

  private final Provider<AlbumDatabase> albumDatabaseProvider;

  /**
   * Despite its name, this field is itself a Provider, and get calls its get method to obtain the
   * IFamilyInfoProvider handed to the view model.
   */
  private final Provider<IFamilyInfoProvider> familyInfoProvider;

  private final Provider<IAlbumFileUtil> albumFileUtilProvider;

  private final Provider<IImageListRepo> imageListRepoProvider;

  /**
   * The constructor only stores the providers and resolves none of them, so building the factory
   * creates no dependency until get runs.
   */
  public ImageDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<IImageDetailRepo> imageDetailRepoProvider,
      Provider<AlbumDatabase> albumDatabaseProvider,
      Provider<IFamilyInfoProvider> familyInfoProvider,
      Provider<IAlbumFileUtil> albumFileUtilProvider,
      Provider<IImageListRepo> imageListRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.imageDetailRepoProvider = imageDetailRepoProvider;
    this.albumDatabaseProvider = albumDatabaseProvider;
    this.familyInfoProvider = familyInfoProvider;
    this.albumFileUtilProvider = albumFileUtilProvider;
    this.imageListRepoProvider = imageListRepoProvider;
  }

  @Override
  public ImageDetailViewModel get() {
    // Providers are resolved left to right in constructor-parameter order on every call, so each
    // get yields a new view model rather than a cached one.
    return newInstance(applicationProvider.get(), memberRepositoryProvider.get(), imageDetailRepoProvider.get(), albumDatabaseProvider.get(), familyInfoProvider.get(), albumFileUtilProvider.get(), imageListRepoProvider.get());
  }

  /**
   * Does the same as calling the constructor, adding no caching and no checks on the providers.
   */
  public static ImageDetailViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<IImageDetailRepo> imageDetailRepoProvider,
      Provider<AlbumDatabase> albumDatabaseProvider,
      Provider<IFamilyInfoProvider> familyInfoProvider,
      Provider<IAlbumFileUtil> albumFileUtilProvider,
      Provider<IImageListRepo> imageListRepoProvider) {
    return new ImageDetailViewModel_Factory(applicationProvider, memberRepositoryProvider, imageDetailRepoProvider, albumDatabaseProvider, familyInfoProvider, albumFileUtilProvider, imageListRepoProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved and skips the providers
   * entirely, so callers can pass any set of the seven objects.
   */
  public static ImageDetailViewModel newInstance(Application application,
      IMemberRepository memberRepository, IImageDetailRepo imageDetailRepo,
      AlbumDatabase albumDatabase, IFamilyInfoProvider familyInfoProvider,
      IAlbumFileUtil albumFileUtil, IImageListRepo imageListRepo) {
    return new ImageDetailViewModel(application, memberRepository, imageDetailRepo, albumDatabase, familyInfoProvider, albumFileUtil, imageListRepo);
  }
}
