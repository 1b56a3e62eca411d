/*
 * Hilt base class for DelayApplyService that owns its ServiceComponentManager and injects the
 * subclass in onCreate. Injection runs before IntentService.onCreate starts the worker thread that
 * later runs onHandleIntent. generatedComponent and componentManager both go through the same
 * lazily created manager.
 */
package com.heytap.familyguard.module.instruction.send;

import android.app.IntentService;

import androidx.annotation.CallSuper;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

abstract class Hilt_DelayApplyService extends IntentService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_DelayApplyService(String name) {
        super(name);
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    public GeneratedComponentManager componentManager() {
        return lazyComponentManager();
    }

    public final ServiceComponentManager lazyComponentManager() {
        // Checked twice, outside and inside the lock, so concurrent first calls create just one
        // manager while later calls skip locking; volatile makes the published reference fully
        // visible.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook; the default builds a manager bound to this service.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((DelayApplyService_GeneratedInjector) generatedComponent())
                    .injectDelayApplyService((DelayApplyService) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
