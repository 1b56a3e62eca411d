/*
 * Ties TeenageAuthActivity to its own AndroidInjector subcomponent so that Dagger Android can
 * supply the activity's injected members.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity;

import dagger.android.AndroidInjector;

public abstract class VerifySysBasicUiModule_TeenageAuthActivity {
  private VerifySysBasicUiModule_TeenageAuthActivity() {
  }

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TeenageAuthActivitySubcomponent.Factory builder);

  /**
   * The abstract binding takes the nested Factory, which creates an injector for the activity
   * instance it is given.
   */
  public interface TeenageAuthActivitySubcomponent extends AndroidInjector<TeenageAuthActivity> {
    interface Factory extends AndroidInjector.Factory<TeenageAuthActivity> {}
  }
}
