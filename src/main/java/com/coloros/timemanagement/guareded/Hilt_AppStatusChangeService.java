/*
 * Base for AppStatusChangeService that creates its dependency-injection component on demand and
 * injects the subclass's fields when the service is created. onCreate runs inject before the
 * IntentService setup. inject fetches the component through componentManager and calls
 * injectAppStatusChangeService on this object, once per instance.
 */
package com.coloros.timemanagement.guareded;

import android.app.IntentService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppStatusChangeService extends IntentService implements GeneratedComponentManagerHolder {

    private volatile ServiceComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_AppStatusChangeService(String tag) {
        super(tag);

    }

    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AppStatusChangeServiceComponent) generatedComponent()).injectAppStatusChangeService(
                    (AppStatusChangeService) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @CallSuper
    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
