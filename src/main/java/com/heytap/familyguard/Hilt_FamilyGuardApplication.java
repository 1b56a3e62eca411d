/*
 * Holds the application-wide Hilt component and injects the application before the base onCreate
 * runs. The ApplicationComponentManager gets a supplier that builds the singleton component from
 * an ApplicationContextModule wrapping this application. hiltInternalInject casts the component
 * that generatedComponent() returns to FamilyGuardApplication_GeneratedInjector to fill this
 * instance's fields.
 */
package com.heytap.familyguard;

import androidx.annotation.CallSuper;

import com.heytap.familyguard.common.base.BaseApplication;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class Hilt_FamilyGuardApplication extends BaseApplication implements GeneratedComponentManagerHolder {
  /**
   * The supplier runs only when the manager first needs the component, so building it waits until
   * the first generatedComponent() call.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerFamilyGuardApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_FamilyGuardApplication.this))
              .build();
        }
      });

  private boolean injected = false;

  @Override
  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  public final ApplicationComponentManager componentManagerInternal(
      ) {
    return componentManager;
  }

  @Override
  public final Object generatedComponent(
      ) {
    return componentManagerInternal().generatedComponent();
  }

  protected void hiltInternalInject() {
    // The flag stops a second call from injecting again; it is set before the injector runs.
    if (!injected) {
      injected = true;
      ((FamilyGuardApplication_GeneratedInjector) generatedComponent()).injectFamilyGuardApplication(UnsafeCasts.<FamilyGuardApplication>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate(), so the fields are already set while the base
    // class's onCreate runs.
    hiltInternalInject();
    super.onCreate();
  }
}
