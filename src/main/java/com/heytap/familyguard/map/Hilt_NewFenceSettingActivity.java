/*
 * Abstract base activity that connects Hilt injection to the fence settings activity. Its
 * constructor registers a listener that calls inject once the activity's context is available.
 * inject runs only once and reaches the activity component through a lazily created
 * ActivityComponentManager. The same manager is returned by componentManager and
 * generatedComponent. The default ViewModel factory is replaced with a Hilt-aware wrapper around
 * the superclass factory.
 */
package com.heytap.familyguard.map;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.heytap.familyguard.common.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_NewFenceSettingActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked check in componentManagerInternal sees a fully built manager on any
     * thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so repeated context-available callbacks inject only once.
     */
    private boolean injected = false;

    /**
     * Registering the listener in the constructor puts it in place before the context becomes
     * available.
     */
    Hilt_NewFenceSettingActivity() {
        _initHiltInternal();
    }

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    /**
     * The unchecked cast of this holds only when the runtime object is a NewFenceSettingActivity.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((NewFenceSettingActivity_GeneratedInjector) generatedComponent())
                    .injectNewFenceSettingActivity((NewFenceSettingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Double-checked locking: one manager is created even if several threads call this before it
     * exists.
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
     * Overridable hook that componentManagerInternal calls at most once.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    /**
     * Hilt builds ViewModels it has bindings for; all others go to the superclass factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories
                .getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
