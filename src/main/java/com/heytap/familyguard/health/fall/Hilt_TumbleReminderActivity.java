package com.heytap.familyguard.health.fall;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.heytap.familyguard.common.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Injects TumbleReminderActivity's dependencies once a Context becomes available, so injected
 * fields can be used from onCreate.
 */
public abstract class Hilt_TumbleReminderActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * The listener is registered in the constructor so it is in place before the activity reports
     * its context as available.
     */
    Hilt_TumbleReminderActivity() {
        super();
        _initHiltInternal();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManagerImpl();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManagerImpl().generatedComponent();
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so this activity's ViewModels can receive injected
        // dependencies; the superclass factory stays the fallback.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on a volatile field means createComponentManager runs at most once,
     * even when several threads make the first call together.
     */
    public final ActivityComponentManager getComponentManagerImpl() {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * The injected flag turns repeated callbacks into no-ops. The component must implement
     * TumbleReminderActivity_GeneratedInjector, and this object must be a TumbleReminderActivity.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((TumbleReminderActivity_GeneratedInjector) generatedComponent()).injectTumbleReminderActivity(UnsafeCasts.<TumbleReminderActivity>unsafeCast(this));
        }
    }
}
