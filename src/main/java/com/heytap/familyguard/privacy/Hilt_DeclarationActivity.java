/*
 * Base class for DeclarationActivity that ties Hilt injection to the activity's creation. The
 * constructor adds a listener that calls inject() once a context is available. inject() looks up
 * the component held by the lazily created ActivityComponentManager, casts it to
 * DeclarationActivity_GeneratedInjector and injects this instance as a DeclarationActivity.
 * componentManager() and generatedComponent() share that one manager. The default view model
 * factory is wrapped so Hilt-managed view models resolve for this activity.
 */
package com.heytap.familyguard.privacy;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.heytap.familyguard.common.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_DeclarationActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Published under componentManagerLock; volatile so the unlocked first check sees a completely
     * constructed manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_DeclarationActivity() {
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
                // Repeated inside the lock so two racing threads cannot both create a manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected void inject() {
        if (!this.injected) {
            // Flipped before the injector call so a second dispatch of the listener does not
            // inject again.
            this.injected = true;
            ((DeclarationActivity_GeneratedInjector) generatedComponent()).injectDeclarationActivity((DeclarationActivity) UnsafeCasts.unsafeCast(this));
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
                Hilt_DeclarationActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }
}
