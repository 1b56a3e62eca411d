/*
 * Builds HomeViewModel instances for Dagger from six providers: the application and five
 * repositories. The providers are stored at construction and read only inside get(), so no
 * dependency is resolved until a view model is requested, and each get() call builds a new view
 * model. create() takes the same arguments as the constructor, and newInstance() calls the view
 * model constructor directly.
 */
package com.heytap.familyguard.home.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.account.data.ManagerRepo;
import com.heytap.familyguard.album.home.HomeAlbumRepo;
import com.heytap.familyguard.album.repository.IImageListRepo;
import com.heytap.familyguard.home.repository.HomeRepo;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HomeRepo> homeRepoProvider;

  private final Provider<IMemberRepository> memberRepoProvider;

  private final Provider<HomeAlbumRepo> homeAlbumRepoProvider;

  private final Provider<ManagerRepo> managerRepoProvider;

  private final Provider<IImageListRepo> imageListRepoProvider;

  /**
   * The parameter order here must match get() and newInstance(). Three of the repository types
   * come from other packages, so an argument placed in the wrong slot fails only where the types
   * differ.
   */
  public HomeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HomeRepo> homeRepoProvider, Provider<IMemberRepository> memberRepoProvider,
      Provider<HomeAlbumRepo> homeAlbumRepoProvider, Provider<ManagerRepo> managerRepoProvider,
      Provider<IImageListRepo> imageListRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.homeRepoProvider = homeRepoProvider;
    this.memberRepoProvider = memberRepoProvider;
    this.homeAlbumRepoProvider = homeAlbumRepoProvider;
    this.managerRepoProvider = managerRepoProvider;
    this.imageListRepoProvider = imageListRepoProvider;
  }

  @Override
  public HomeViewModel get() {
    // Java evaluates these provider calls left to right, so the application is resolved first and
    // the image list repository last.
    return newInstance(applicationProvider.get(), homeRepoProvider.get(), memberRepoProvider.get(), homeAlbumRepoProvider.get(), managerRepoProvider.get(), imageListRepoProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HomeRepo> homeRepoProvider, Provider<IMemberRepository> memberRepoProvider,
      Provider<HomeAlbumRepo> homeAlbumRepoProvider, Provider<ManagerRepo> managerRepoProvider,
      Provider<IImageListRepo> imageListRepoProvider) {
    return new HomeViewModel_Factory(applicationProvider, homeRepoProvider, memberRepoProvider, homeAlbumRepoProvider, managerRepoProvider, imageListRepoProvider);
  }

  /**
   * Lets a caller that already holds all six dependencies skip the providers. The arguments are
   * passed to the view model constructor in the same order.
   */
  public static HomeViewModel newInstance(Application application, HomeRepo homeRepo,
      IMemberRepository memberRepo, HomeAlbumRepo homeAlbumRepo, ManagerRepo managerRepo,
      IImageListRepo imageListRepo) {
    return new HomeViewModel(application, homeRepo, memberRepo, homeAlbumRepo, managerRepo, imageListRepo);
  }
}
