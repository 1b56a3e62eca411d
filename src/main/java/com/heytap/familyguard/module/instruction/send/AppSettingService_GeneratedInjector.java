/*
 * Hilt component entry point that fills an AppSettingService's injected fields.
 */
package com.heytap.familyguard.module.instruction.send;

public interface AppSettingService_GeneratedInjector {
    void injectAppSettingService(AppSettingService appSettingService);
}
