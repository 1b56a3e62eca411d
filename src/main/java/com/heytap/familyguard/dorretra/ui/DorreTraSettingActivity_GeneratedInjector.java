package com.heytap.familyguard.dorretra.ui;

/**
 * Hilt_DorreTraSettingActivity.inject() casts generatedComponent() to this type and calls it
 * once.
 */
public interface DorreTraSettingActivity_GeneratedInjector {
    void injectDorreTraSettingActivity(DorreTraSettingActivity dorreTraSettingActivity);
}
