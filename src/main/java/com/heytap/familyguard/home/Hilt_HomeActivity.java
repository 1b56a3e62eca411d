/*
 * Wires HomeActivity into Hilt. When the activity's context becomes available, the registered
 * listener calls inject(). inject() asks the lazily created ActivityComponentManager for the
 * activity's component and passes the HomeActivity to that component's injector. The same manager
 * backs componentManager() and generatedComponent(). The default ViewModel factory is wrapped so
 * that Hilt view models can be created for this activity.
 */
package com.heytap.familyguard.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.heytap.familyguard.common.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_HomeActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  // Make sure ActivityComponentManager is thread-safe for multithreaded initialization.
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();

  /**
   * This flag is set before the injector runs, so repeated inject() calls, whether from the
   * listener or from a subclass, inject at most once.
   */
  private boolean injected = false;

  /**
   * The constructor is package-private, so only classes in this package can extend this class. The
   * listener is registered here so that it exists before any context arrives.
   */
  Hilt_HomeActivity() {
    super();
    _initHiltInternal();
  }

  @Override
  public GeneratedComponentManager componentManager() {
    return activityComponentManager();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeActivity_GeneratedInjector) (Object) this.generatedComponent())
          .injectHomeActivity(UnsafeCasts.<HomeActivity>unsafeCast(this));
    }
  }

  public final ActivityComponentManager activityComponentManager() {
    // Double-checked locking so the manager is created only once
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void _initHiltInternal() {
    // Make sure hilt always init
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * This overridable hook is called at most once, under the lock in activityComponentManager().
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.activityComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the activity's own default factory to Hilt, which keeps it to handle view models that
    // Hilt does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
