/*
 * Base class that gives this IntentService Hilt injection at startup. onCreate calls inject before
 * anything else. inject gets the generated component through componentManager, casts it to the
 * service's generated injector and injects this instance, and the injected flag makes this happen
 * only once. componentManager builds its ServiceComponentManager on first use under a lock, and
 * later calls return that same object.
 */
package com.heytap.familyguard.module.instruction.send;

import android.annotation.TargetApi;
import android.app.IntentService;

import androidx.annotation.CallSuper;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/**
 * The API-level annotation only affects lint checks and does not change runtime behaviour.
 */
@TargetApi(3)
abstract class Hilt_DisabledTimeService extends IntentService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    @CallSuper
    public void onCreate() {
        inject();
        super.onCreate();
    }

    Hilt_DisabledTimeService(String name) {
        super(name);
    }

    public final ServiceComponentManager componentManager() {
        if (this.componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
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
            // Set before the injector call, so a repeated inject call skips injection.
            this.injected = true;
            ((DisabledTimeService_GeneratedInjector) generatedComponent()).injectDisabledTimeService(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
