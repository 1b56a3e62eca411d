/*
 * Builds ManagerRepo instances for Dagger from three providers: a manager network service, a
 * family member DAO and a guard data DAO. get() takes one value from each provider and passes them
 * to newInstance, which calls the constructor in that argument order. create() only wraps the
 * providers and resolves none of them.
 */
package com.heytap.familyguard.account.data;

import com.heytap.familyguard.account.network.IManagerService;
import com.heytap.familyguard.common.database.dao.GuardDataDao;
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagerRepo_Factory implements Factory<ManagerRepo> {
  private final Provider<IManagerService> managerServiceProvider;

  private final Provider<FamilyMemberDao> memberDaoProvider;

  private final Provider<GuardDataDao> guardDataDaoProvider;

  public ManagerRepo_Factory(Provider<IManagerService> managerServiceProvider,
      Provider<FamilyMemberDao> memberDaoProvider, Provider<GuardDataDao> guardDataDaoProvider) {
    this.managerServiceProvider = managerServiceProvider;
    this.memberDaoProvider = memberDaoProvider;
    this.guardDataDaoProvider = guardDataDaoProvider;
  }

  @Override
  public ManagerRepo get() {
    // Each call queries all three providers again, so whether repos share dependencies depends on
    // each provider's scope.
    return newInstance(managerServiceProvider.get(), memberDaoProvider.get(), guardDataDaoProvider.get());
  }

  public static ManagerRepo_Factory create(Provider<IManagerService> managerServiceProvider,
      Provider<FamilyMemberDao> memberDaoProvider, Provider<GuardDataDao> guardDataDaoProvider) {
    return new ManagerRepo_Factory(managerServiceProvider, memberDaoProvider, guardDataDaoProvider);
  }

  public static ManagerRepo newInstance(IManagerService managerService,
      FamilyMemberDao memberDao, GuardDataDao guardDataDao) {
    return new ManagerRepo(managerService, memberDao, guardDataDao);
  }
}
