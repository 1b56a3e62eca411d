/*
 * Hilt base class for DelayDisabledTimeService. A lazily created ServiceComponentManager supplies
 * the generated component, which is cast to DelayDisabledTimeService_GeneratedInjector and asked
 * to fill the subclass's presenter. onCreate runs this injection first and then
 * IntentService.onCreate, so the presenter is set before the worker thread handles any intent.
 */
package com.heytap.familyguard.module.instruction.send;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.os.Build;

import androidx.annotation.CallSuper;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
abstract class Hilt_DelayDisabledTimeService extends IntentService implements GeneratedComponentManagerHolder {
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_DelayDisabledTimeService(String name) {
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
        // The first null test avoids the lock once the manager exists; the second, under the lock,
        // stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void inject() {
        // Set before calling the component, so a second inject call does nothing.
        if (!injected) {
            injected = true;
            ((DelayDisabledTimeService_GeneratedInjector) generatedComponent())
                    .injectDelayDisabledTimeService((DelayDisabledTimeService) UnsafeCasts.unsafeCast(this));
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
