/*
 * Base class for DorreTraSettingActivity that runs Hilt field injection while the activity is
 * being created. The constructor registers a context-available listener that calls inject().
 * inject() takes the component from the lazily built ActivityComponentManager, casts it to
 * DorreTraSettingActivity_GeneratedInjector and passes in this instance. The same manager backs
 * componentManager() and generatedComponent(). The inherited view model factory is wrapped so view
 * models Hilt knows about can be created for this activity.
 */
package com.heytap.familyguard.dorretra.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.heytap.familyguard.common.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_DorreTraSettingActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Written once under componentManagerLock; volatile so a thread reading it outside the lock
     * sees the fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so repeated context-available callbacks inject the fields only once
     * per instance.
     */
    private boolean injected = false;

    Hilt_DorreTraSettingActivity() {
        _initHiltInternal();
    }

    @Override
    public GeneratedComponentManager componentManager() {
        return activityComponentManager();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager activityComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checked again under the lock because another thread may have created the manager
                // between the first check and taking the lock.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((DorreTraSettingActivity_GeneratedInjector) generatedComponent()).injectDorreTraSettingActivity((DorreTraSettingActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_DorreTraSettingActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }
}
