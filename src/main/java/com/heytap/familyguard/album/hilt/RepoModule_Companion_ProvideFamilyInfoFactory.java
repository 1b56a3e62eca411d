/*
 * Supplies an IFamilyInfoProvider, the type the album list and image detail repository factories
 * take, by calling RepoModule.Companion.provideFamilyInfo on every get and rejecting a null
 * result.
 */
package com.heytap.familyguard.album.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.album.repository.IFamilyInfoProvider;

public final class RepoModule_Companion_ProvideFamilyInfoFactory implements Factory<IFamilyInfoProvider> {
  @Override
  public IFamilyInfoProvider get() {
    return provideFamilyInfo();
  }

  /**
   * All callers share one instance because the factory has no per-call state.
   */
  public static RepoModule_Companion_ProvideFamilyInfoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IFamilyInfoProvider provideFamilyInfo() {
    return Preconditions.checkNotNullFromProvides(RepoModule.Companion.provideFamilyInfo());
  }

  private static final class InstanceHolder {
    private static final RepoModule_Companion_ProvideFamilyInfoFactory INSTANCE = new RepoModule_Companion_ProvideFamilyInfoFactory();
  }
}
