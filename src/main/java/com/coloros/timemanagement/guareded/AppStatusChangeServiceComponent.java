/*
 * Declares the injection method that Hilt_AppStatusChangeService calls on its generated component.
 */
package com.coloros.timemanagement.guareded;

public interface AppStatusChangeServiceComponent {
    void injectAppStatusChangeService(AppStatusChangeService appStatusChangeService);
}
