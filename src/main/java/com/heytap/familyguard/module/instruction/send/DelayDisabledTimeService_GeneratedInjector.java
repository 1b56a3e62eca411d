/*
 * Hilt component entry point whose single method fills a DelayDisabledTimeService's injected
 * presenter field.
 */
package com.heytap.familyguard.module.instruction.send;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public interface DelayDisabledTimeService_GeneratedInjector {
    void injectDelayDisabledTimeService(DelayDisabledTimeService delayDisabledTimeService);
}
