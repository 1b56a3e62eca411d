/*
 * Supplies NewFenceSetRepo instances to Dagger from three providers: the Application, an
 * INetFenceService and an INewNetAMapService. create stores the providers. get asks each provider
 * for a value and passes the values to newInstance, which calls the constructor directly with
 * values already in hand.
 */
package com.heytap.familyguard.map.data;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.map.network.INetFenceService;
import com.heytap.familyguard.map.network.INewNetAMapService;

import javax.inject.Provider;

public final class NewFenceSetRepo_Factory implements Factory<NewFenceSetRepo> {
  private final Provider<Application> applicationProvider;

  private final Provider<INetFenceService> netFenceServiceProvider;

  private final Provider<INewNetAMapService> neiAMapServiceProvider;

  public NewFenceSetRepo_Factory(Provider<Application> applicationProvider,
      Provider<INetFenceService> netFenceServiceProvider,
      Provider<INewNetAMapService> neiAMapServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.netFenceServiceProvider = netFenceServiceProvider;
    this.neiAMapServiceProvider = neiAMapServiceProvider;
  }

  @Override
  public NewFenceSetRepo get() {
    // Each call asks every provider again and builds a new repository; whether the services are
    // shared depends on how the providers are scoped.
    return newInstance(applicationProvider.get(), netFenceServiceProvider.get(), neiAMapServiceProvider.get());
  }

  public static NewFenceSetRepo_Factory create(Provider<Application> applicationProvider,
      Provider<INetFenceService> netFenceServiceProvider,
      Provider<INewNetAMapService> neiAMapServiceProvider) {
    return new NewFenceSetRepo_Factory(applicationProvider, netFenceServiceProvider, neiAMapServiceProvider);
  }

  public static NewFenceSetRepo newInstance(Application application,
      INetFenceService netFenceService, INewNetAMapService neiAMapService) {
    return new NewFenceSetRepo(application, netFenceService, neiAMapService);
  }
}
