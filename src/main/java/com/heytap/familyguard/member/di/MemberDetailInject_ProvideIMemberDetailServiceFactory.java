/*
 * Supplies the IMemberDetailService by delegating to the MemberDetailInject singleton's provider
 * method, through one shared factory instance.
 */
package com.heytap.familyguard.member.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.member.net.IMemberDetailService;

public final class MemberDetailInject_ProvideIMemberDetailServiceFactory implements Factory<IMemberDetailService> {
  @Override
  public IMemberDetailService get() {
    return provideIMemberDetailService();
  }

  public static MemberDetailInject_ProvideIMemberDetailServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IMemberDetailService provideIMemberDetailService() {
    // Throws if the provider method returns null, so get never hands out null.
    return Preconditions.checkNotNullFromProvides(MemberDetailInject.INSTANCE.provideIMemberDetailService());
  }

  /**
   * The holder class defers creating the shared factory until create is first called.
   */
  private static final class InstanceHolder {
    private static final MemberDetailInject_ProvideIMemberDetailServiceFactory INSTANCE = new MemberDetailInject_ProvideIMemberDetailServiceFactory();
  }
}
