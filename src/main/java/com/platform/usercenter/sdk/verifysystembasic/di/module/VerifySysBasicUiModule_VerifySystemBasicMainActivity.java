/*
 * Binds VerifySystemBasicMainActivity to a dedicated AndroidInjector subcomponent, which lets
 * Dagger Android inject the activity's members.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;

import dagger.android.AndroidInjector;

public abstract class VerifySysBasicUiModule_VerifySystemBasicMainActivity {
  private VerifySysBasicUiModule_VerifySystemBasicMainActivity() {
  }

  /**
   * The method is abstract and has no body because Dagger reads only its parameter and return
   * types to link the subcomponent Factory to the injector factory type.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VerifySystemBasicMainActivitySubcomponent.Factory builder);

  public interface VerifySystemBasicMainActivitySubcomponent extends AndroidInjector<VerifySystemBasicMainActivity> {
    interface Factory extends AndroidInjector.Factory<VerifySystemBasicMainActivity> {}
  }
}
