/*
 * Injects this IntentService's dependencies through Hilt before the service starts. onCreate calls
 * inject, which fetches the generated component from componentManager and passes this instance to
 * the generated injector. The injected flag makes inject run its body once per instance. The
 * component manager is built lazily with double-checked locking, so threads calling
 * componentManager at the same time share one instance.
 */
package com.heytap.familyguard.module.instruction.send;

import android.app.IntentService;

import androidx.annotation.CallSuper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_DelayDorreTraService extends IntentService implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked first read in componentManager sees a manager that another thread
     * built completely.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    @CallSuper
    public void onCreate() {
        // Injection runs before IntentService.onCreate starts its worker thread, so injected
        // fields are already set by then.
        inject();
        super.onCreate();
    }

    Hilt_DelayDorreTraService(String name) {
        super(name);
    }

    public final ServiceComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so calling inject again does nothing.
            this.injected = true;
            ((DelayDorreTraService_GeneratedInjector) generatedComponent()).injectDelayDorreTraService(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
