package com.heytap.familyguard.map.data;

import android.app.Application;

import ce.d_2;

import com.heytap.familyguard.map.network.INetFenceService;
import com.heytap.familyguard.map.network.INewNetAMapService;

import ue.a_2;

/**
 * Builds NewFenceSetRepo from three providers. Each call to get asks every provider again and
 * constructs a new repository; this class keeps no instance.
 */
public final class NewFenceSetRepo_Factory implements d_2<NewFenceSetRepo> {
  private final a_2<Application> applicationProvider;

  private final a_2<INetFenceService> netFenceServiceProvider;

  private final a_2<INewNetAMapService> neiAMapServiceProvider;

  public NewFenceSetRepo_Factory(a_2<Application> applicationProvider,
      a_2<INetFenceService> netFenceServiceProvider,
      a_2<INewNetAMapService> neiAMapServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.netFenceServiceProvider = netFenceServiceProvider;
    this.neiAMapServiceProvider = neiAMapServiceProvider;
  }

  @Override
  public NewFenceSetRepo get() {
    return newInstance(applicationProvider.get(), netFenceServiceProvider.get(), neiAMapServiceProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static NewFenceSetRepo_Factory create(a_2<Application> applicationProvider,
      a_2<INetFenceService> netFenceServiceProvider,
      a_2<INewNetAMapService> neiAMapServiceProvider) {
    return new NewFenceSetRepo_Factory(applicationProvider, netFenceServiceProvider, neiAMapServiceProvider);
  }

  /**
   * Constructs directly from dependencies that are already resolved, without going through any
   * provider.
   */
  public static NewFenceSetRepo newInstance(Application application,
      INetFenceService netFenceService, INewNetAMapService neiAMapService) {
    return new NewFenceSetRepo(application, netFenceService, neiAMapService);
  }
}
