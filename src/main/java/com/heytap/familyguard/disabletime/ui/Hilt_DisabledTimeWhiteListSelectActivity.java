/*
 * Connects DisabledTimeWhiteListSelectActivity to Hilt. A context-available listener registered at
 * construction calls inject, which casts the component from the lazily built
 * ActivityComponentManager to the activity's injector and fills its fields once.
 * getDefaultViewModelProviderFactory wraps the inherited factory so that Hilt-provided ViewModels
 * resolve too.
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

abstract class Hilt_DisabledTimeWhiteListSelectActivity extends BaseActivity implements GeneratedComponentManagerHolder {

  private volatile ActivityComponentManager componentManager;

  /**
   * This lock is used only while componentManager is first created, so concurrent callers cannot
   * build two managers.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_DisabledTimeWhiteListSelectActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Protected so a subclass can supply a different manager; activityComponentManager calls it at
   * most once.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  public final ActivityComponentManager activityComponentManager() {
    // Double-checked locking: the unlocked read skips synchronisation once the manager exists, and
    // the second check stops a thread that waited on the lock from replacing it.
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
      ((DisabledTimeWhiteListSelectActivity_GeneratedInjector) this.generatedComponent()).injectDisabledTimeWhiteListSelectActivity((DisabledTimeWhiteListSelectActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
