/*
 * Hooks CaptureActivity into Dagger Hilt. The constructor registers a context-available callback,
 * and that callback calls inject(). inject() obtains the activity component from a lazily built
 * manager and asks it to fill the activity's fields. The default ViewModel factory is also routed
 * through Hilt's DefaultViewModelFactories.
 */
package com.heytap.familyguard.qrcode.outer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.heytap.familyguard.common.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for CaptureActivity that owns the activity's component manager and injects the activity
 * once a context is available.
 */
public abstract class Hilt_CaptureActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Built on first use by componentManager(); volatile so a manager published by one thread is
     * seen complete by others.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Plain flag that gates inject(); it is only touched from the context-available callback.
     */
    private boolean injected = false;

    Hilt_CaptureActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered during construction, so the callback is already present when the activity
        // makes its context available in onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked check skips the lock once the manager exists, and the locked re-check keeps
        // two racing threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // Set before the injector runs, so a re-entrant inject() does nothing. If injection
            // throws, the flag stays true and no later call retries.
            injected = true;
            ((CaptureActivity_GeneratedInjector) generatedComponent())
                    .injectCaptureActivity(UnsafeCasts.<CaptureActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the delegate that Hilt's activity factory wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
