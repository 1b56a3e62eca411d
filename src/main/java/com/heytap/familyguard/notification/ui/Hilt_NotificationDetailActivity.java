/*
 * Base class for NotificationDetailActivity that injects its dependencies and supplies its view
 * model factory. The constructor registers a listener so that inject runs when the activity's
 * context becomes available. inject gets the activity component from a lazily created
 * ActivityComponentManager and casts it to NotificationDetailActivity_GeneratedInjector to fill
 * the activity's fields. The injected flag keeps later calls from injecting a second time.
 * getDefaultViewModelProviderFactory wraps the inherited factory with the library's activity
 * factory.
 */
package com.heytap.familyguard.notification.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.heytap.familyguard.common.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_NotificationDetailActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * The field is volatile and checked twice in componentManagerImpl, so only one manager is
   * created and other threads see it fully built.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read and set only inside inject; it turns every call after the first into a no-op.
   */
  private boolean injected = false;

  Hilt_NotificationDetailActivity() {
    super();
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

  public GeneratedComponentManager componentManager() {
    return componentManagerImpl();
  }

  public final ActivityComponentManager componentManagerImpl() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerImpl().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // The cast holds only if the activity component implements
      // NotificationDetailActivity_GeneratedInjector.
      NotificationDetailActivity_GeneratedInjector injector = ((NotificationDetailActivity_GeneratedInjector) generatedComponent());
      NotificationDetailActivity activity = (NotificationDetailActivity) UnsafeCasts.unsafeCast(this);
      injector.injectNotificationDetailActivity(activity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The inherited factory is passed along so DefaultViewModelFactories can build this activity's
    // view model factory from it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
