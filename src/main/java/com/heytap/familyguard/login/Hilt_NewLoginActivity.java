/*
 * Abstract base activity that connects Hilt injection to the login activity. The constructor
 * registers a context-available listener, and when that listener fires it calls inject. inject
 * fetches the activity component through a component manager that is created lazily under
 * double-checked locking, then hands this instance to the injector interface. The same manager
 * backs componentManager and generatedComponent. The default ViewModel factory is wrapped so Hilt
 * can supply ViewModels.
 */
package com.heytap.familyguard.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.heytap.familyguard.common.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_NewLoginActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked read in componentManagerInternal sees a fully built manager on
     * any thread.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Private lock that guards the one-time creation of componentManager.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so any later call to inject does nothing.
     */
    private boolean injected = false;

    /**
     * The constructor runs before onCreate, so the listener is in place before the activity's
     * context becomes available.
     */
    Hilt_NewLoginActivity() {
        _initHiltInternal();
    }

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    /**
     * The unchecked cast of this holds only when the concrete object is a NewLoginActivity.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((NewLoginActivity_GeneratedInjector) generatedComponent())
                    .injectNewLoginActivity((NewLoginActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * The first null check skips the lock once the manager exists. The second check, inside the
     * lock, stops two threads from each creating a manager.
     */
    public final ActivityComponentManager componentManagerInternal() {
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
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Overridable hook; componentManagerInternal calls it at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    /**
     * Hilt-bound ViewModels are built by Hilt; all others fall back to the superclass factory
     * passed in here.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories
                .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
