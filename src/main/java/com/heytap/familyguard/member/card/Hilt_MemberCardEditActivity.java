/*
 * Base for MemberCardEditActivity that lazily creates one ActivityComponentManager and uses its
 * component to inject the activity. The constructor registers a context-available listener, so
 * inject() runs once the activity has a Context, and the injected flag keeps repeat calls from
 * injecting twice. componentManagerInternal builds the manager under a lock with double-checked
 * null tests, and both componentManager() and generatedComponent() go through it.
 */
package com.heytap.familyguard.member.card;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.heytap.familyguard.common.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MemberCardEditActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a thread which skips the lock in componentManagerInternal still sees a fully
   * published manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MemberCardEditActivity() {
    _initHiltInternal();
  }

  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector call, so later calls to inject(), including one made
      // during injection, do nothing.
      injected = true;
      ((MemberCardEditActivity_GeneratedInjector) generatedComponent()).injectMemberCardEditActivity((MemberCardEditActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManagerInternal() {
    // Fast-path: Only lock if the componentManager hasn't been created yet.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second null test under the lock: two threads can both pass the first test, and only the
        // first to enter creates the manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Super's factory is passed to DefaultViewModelFactories.getActivityFactory. Its result is what
    // view model lookups in this activity use.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
