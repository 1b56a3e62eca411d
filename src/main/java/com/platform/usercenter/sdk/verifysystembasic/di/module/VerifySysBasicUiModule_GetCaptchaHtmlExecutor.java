/*
 * Lets Dagger Android inject a GetCaptchaExecutor by giving it a subcomponent of its own.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;

import dagger.android.AndroidInjector;

public abstract class VerifySysBasicUiModule_GetCaptchaHtmlExecutor {
  private VerifySysBasicUiModule_GetCaptchaHtmlExecutor() {
  }

  /**
   * Accepts that subcomponent's Factory and presents it as an AndroidInjector.Factory for the
   * executor.
   */
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GetCaptchaExecutorSubcomponent.Factory builder);

  public interface GetCaptchaExecutorSubcomponent extends AndroidInjector<GetCaptchaExecutor> {
    interface Factory extends AndroidInjector.Factory<GetCaptchaExecutor> {}
  }
}
