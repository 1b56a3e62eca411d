/*
 * Declares the injection method that Hilt_AppStatusReceiver calls on the component it gets from
 * the context.
 */
package com.coloros.timemanagement.guareded;

public interface AppStatusReceiverComponent {
    void injectAppStatusReceiver(AppStatusReceiver appStatusReceiver);
}
