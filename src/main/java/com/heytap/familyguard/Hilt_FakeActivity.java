/*
 * Gives an AppCompatActivity a Hilt activity component that is built lazily, and injects the
 * activity once its context is ready. Both constructors register a listener that calls inject().
 * inject() reaches the component through generatedComponent(), which creates the
 * ActivityComponentManager on first use and reuses it after that.
 */
package com.heytap.familyguard;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_FakeActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * It is volatile so that the unsynchronized first null check sees a manager fully published by
   * another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_FakeActivity() {
    _initHiltInternal();
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return componentManagerInternal();
  }

  public final ActivityComponentManager componentManagerInternal(
      ) {
    // This is double-checked locking: the outer check skips the lock once the manager is set, and
    // the inner check stops two threads that both saw null from building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager(
      ) {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent(
      ) {
    return componentManagerInternal().generatedComponent();
  }

  /**
   * Only the first call injects. The flag is set before the injector runs, so a call that throws
   * still leaves it set.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FakeActivity_GeneratedInjector) generatedComponent()).injectFakeActivity(UnsafeCasts.<FakeActivity>unsafeCast(this));
    }
  }

  Hilt_FakeActivity(int contentLayoutId) {
    super(contentLayoutId);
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
   * Wraps the default factory so that ViewModels can be created through Hilt's activity factory,
   * with the superclass factory passed in as the fallback.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
