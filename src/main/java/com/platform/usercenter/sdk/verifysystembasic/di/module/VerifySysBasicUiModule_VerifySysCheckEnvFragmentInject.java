/*
 * Gives VerifySysCheckEnvFragment its own injector subcomponent so that Dagger Android can fill
 * its injected fields.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysCheckEnvFragment;

import dagger.android.AndroidInjector;

public abstract class VerifySysBasicUiModule_VerifySysCheckEnvFragmentInject {
  private VerifySysBasicUiModule_VerifySysCheckEnvFragmentInject() {
  }

  /**
   * Takes the subcomponent Factory and returns it widened to AndroidInjector.Factory<?>, the type
   * that injector dispatch works with.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VerifySysCheckEnvFragmentSubcomponent.Factory builder);

  public interface VerifySysCheckEnvFragmentSubcomponent extends AndroidInjector<VerifySysCheckEnvFragment> {
    interface Factory extends AndroidInjector.Factory<VerifySysCheckEnvFragment> {}
  }
}
