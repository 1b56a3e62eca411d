/*
 * Connects VerifySysMainFragment to a subcomponent that Dagger Android uses to inject the
 * fragment.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;

import dagger.android.AndroidInjector;

public abstract class VerifySysBasicUiModule_VerifySysMainFragmentInject {
  private VerifySysBasicUiModule_VerifySysMainFragmentInject() {
  }

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VerifySysMainFragmentSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector<VerifySysMainFragment> gives the subcomponent an inject method for
   * that fragment type. Its Factory creates the subcomponent from the fragment instance.
   */
  public interface VerifySysMainFragmentSubcomponent extends AndroidInjector<VerifySysMainFragment> {
    interface Factory extends AndroidInjector.Factory<VerifySysMainFragment> {}
  }
}
