/*
 * Fills MemberManagerActivity's homeRepo field from a provider. injectMembers takes one HomeRepo
 * from the provider on each call and passes it to the static injectHomeRepo, which assigns the
 * field directly. That assignment needs the field to be visible from this package.
 */
package com.heytap.familyguard.groupmanager;

import com.heytap.familyguard.home.repository.HomeRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberManagerActivity_MembersInjector implements MembersInjector<MemberManagerActivity> {
  private final Provider<HomeRepo> homeRepoProvider;

  public MemberManagerActivity_MembersInjector(Provider<HomeRepo> homeRepoProvider) {
    this.homeRepoProvider = homeRepoProvider;
  }

  public static MembersInjector<MemberManagerActivity> create(
      Provider<HomeRepo> homeRepoProvider) {
    return new MemberManagerActivity_MembersInjector(homeRepoProvider);
  }

  @Override
  public void injectMembers(MemberManagerActivity instance) {
    injectHomeRepo(instance, homeRepoProvider.get());
  }

  /**
   * Writes the field with no null check, so a null homeRepo is stored as is.
   */
  public static void injectHomeRepo(MemberManagerActivity instance, HomeRepo homeRepo) {
    instance.homeRepo = homeRepo;
  }
}
