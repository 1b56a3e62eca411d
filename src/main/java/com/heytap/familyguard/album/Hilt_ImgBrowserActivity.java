/*
 * Supplies Hilt member injection for ImgBrowserActivity on top of BaseActivity. A listener added
 * in the constructor calls inject() once the activity's context is available. inject() casts the
 * component, taken from a manager created lazily under double-checked locking, to
 * ImgBrowserActivity_GeneratedInjector and injects the activity exactly once. The default
 * view-model factory is wrapped so that Hilt can provide view models.
 */
package com.heytap.familyguard.album;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.heytap.familyguard.common.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_ImgBrowserActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile ensures that the unlocked fast-path read sees the manager only once it is fully
     * constructed.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Prevents the activity's fields from being injected more than once.
     */
    private boolean injected = false;

    Hilt_ImgBrowserActivity() {
        // Registering in the constructor ensures the listener catches the first context-available
        // event.
        _initHiltInternal();
    }

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    public final ActivityComponentManager componentManagerInternal() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ImgBrowserActivity.this.inject();
            }
        });
    }

    protected void inject() {
        if (!this.injected) {
            // Set before the call so that a nested inject() does nothing.
            this.injected = true;
            ((ImgBrowserActivity_GeneratedInjector) generatedComponent()).injectImgBrowserActivity((ImgBrowserActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to Hilt's activity factory while keeping the inherited factory as the
        // fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
