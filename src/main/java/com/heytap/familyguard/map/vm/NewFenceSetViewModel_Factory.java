package com.heytap.familyguard.map.vm;

import android.app.Application;

import ce.d_2;

import com.heytap.familyguard.map.data.INewFenceSetRepo;

import ue.a_2;

/**
 * Builds NewFenceSetViewModel from an application and a fence-set repository held in two fields.
 */
public final class NewFenceSetViewModel_Factory implements d_2<NewFenceSetViewModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<INewFenceSetRepo> fenceSetRepoProvider;

  public NewFenceSetViewModel_Factory(a_2<Application> applicationProvider,
      a_2<INewFenceSetRepo> fenceSetRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.fenceSetRepoProvider = fenceSetRepoProvider;
  }

  @Override
  public NewFenceSetViewModel get() {
    // Reads both fields on every call, so each get() produces a new view model.
    return newInstance(applicationProvider.get(), fenceSetRepoProvider.get());
  }

  public static NewFenceSetViewModel_Factory create(
      a_2<Application> applicationProvider, a_2<INewFenceSetRepo> fenceSetRepoProvider) {
    return new NewFenceSetViewModel_Factory(applicationProvider, fenceSetRepoProvider);
  }

  /**
   * Argument order matches the NewFenceSetViewModel constructor.
   */
  public static NewFenceSetViewModel newInstance(Application application,
      INewFenceSetRepo fenceSetRepo) {
    return new NewFenceSetViewModel(application, fenceSetRepo);
  }
}
