/*
 * Base of DisabledTimePreferenceActivity that connects it to Hilt. The constructor registers a
 * context-available listener that runs inject once; inject asks the lazily created
 * ActivityComponentManager for the component and has it fill the subclass's fields. The default
 * ViewModel factory is also routed through Hilt so that injected ViewModels can be obtained.
 */
package com.heytap.familyguard.disabletime.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.heytap.familyguard.common.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class Hilt_DisabledTimePreferenceActivity extends BaseActivity implements GeneratedComponentManagerHolder {

  /**
   * Declared volatile so the double-checked read below sees a fully built manager from any thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so the component injects the activity at most once, even if inject is called
   * again.
   */
  private boolean injected = false;

  Hilt_DisabledTimePreferenceActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // The listener fires during super.onCreate, so subclass fields are set before the rest of
        // the subclass's onCreate runs.
        inject();
      }
    });
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  public final ActivityComponentManager activityComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager componentManager() {
    return activityComponentManager();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((DisabledTimePreferenceActivity_GeneratedInjector) this.generatedComponent()).injectDisabledTimePreferenceActivity((DisabledTimePreferenceActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
