/*
 * Base class that wires AppLimitSettingActivity into Hilt injection. The constructor registers a
 * context-available listener that calls inject, which casts the activity component to
 * AppLimitSettingActivity_GeneratedInjector and has it fill the activity's fields. The component
 * manager is created lazily, once, and is shared by generatedComponent and componentManager.
 */
package com.heytap.familyguard.applimit.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.heytap.familyguard.common.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_AppLimitSettingActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so a manager published inside the lock is seen fully by threads that read it
     * without locking.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so a repeated context-available callback does not inject twice.
     */
    private boolean injected = false;

    Hilt_AppLimitSettingActivity() {
        _initHiltInternal();
    }

    @Override
    public final Object generatedComponent() {
        return this.activityComponentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager activityComponentManager() {
        if (this.componentManager == null) {
            Object object = this.componentManagerLock;
            synchronized (object) {
                // The second null check stops two threads that both saw null from each creating a
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's activity factory, which falls back to it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the activity's members as soon as its context is available.
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener(){

            public void onContextAvailable(Context context) {
                Hilt_AppLimitSettingActivity.this.inject();
            }
        });
    }

    protected void inject() {
        if (!this.injected) {
            // Set before injecting, so a reentrant call returns without injecting again.
            this.injected = true;
            ((AppLimitSettingActivity_GeneratedInjector)this.generatedComponent()).injectAppLimitSettingActivity((AppLimitSettingActivity)UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public GeneratedComponentManager componentManager() {
        return this.activityComponentManager();
    }
}
