/*
 * Registers TeenageFragment with Dagger Android by pairing it with a subcomponent that injects its
 * members.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageFragment;

import dagger.android.AndroidInjector;

public abstract class VerifySysBasicUiModule_TeenageFragment {
  /**
   * The constructor is private because the class only carries the abstract binding and cannot be
   * created elsewhere.
   */
  private VerifySysBasicUiModule_TeenageFragment() {
  }

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeenageFragmentSubcomponent.Factory builder);

  public interface TeenageFragmentSubcomponent extends AndroidInjector<TeenageFragment> {
    interface Factory extends AndroidInjector.Factory<TeenageFragment> {}
  }
}
