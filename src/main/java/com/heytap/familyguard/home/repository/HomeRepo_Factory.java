/*
 * Creates a HomeRepo for Dagger from a provided Context. get() reads the context provider on every
 * call and builds a new repository, while newInstance() builds one from a context the caller
 * already holds.
 */
package com.heytap.familyguard.home.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepo_Factory implements Factory<HomeRepo> {
  private final Provider<Context> contextProvider;

  public HomeRepo_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeRepo get() {
    return newInstance(contextProvider.get());
  }

  public static HomeRepo_Factory create(Provider<Context> contextProvider) {
    return new HomeRepo_Factory(contextProvider);
  }

  public static HomeRepo newInstance(Context context) {
    return new HomeRepo(context);
  }
}
