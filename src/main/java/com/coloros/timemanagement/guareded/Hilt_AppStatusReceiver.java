/*
 * Base for AppStatusReceiver that injects its fields on the first onReceive, using the component
 * tied to the receiving context. Subclasses must call super.onReceive, as CallSuper marks, or
 * injection never happens.
 */
package com.coloros.timemanagement.guareded;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppStatusReceiver extends BroadcastReceiver {

    private final boolean injectable;

    private volatile boolean injected = false;

    private final Object componentLock = new Object();

    public Hilt_AppStatusReceiver() {
        injectable = false;
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (componentLock) {
                if (!injected) {
                    ((AppStatusReceiverComponent) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectAppStatusReceiver((AppStatusReceiver) UnsafeCasts.unsafeCast(this));

                    // The flag is set only after injection finishes, so a second thread that
                    // checks the volatile flag waits on the lock instead of using a half-injected
                    // receiver.
                    injected = true;
                }
            }
        }
    }

    @CallSuper
    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}
