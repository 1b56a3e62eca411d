package com.heytap.familyguard.module.instruction.send;

/**
 * Single entry point through which a Hilt component fills the fields of a DelayDorreTraService.
 */
public interface DelayDorreTraService_GeneratedInjector {
    void injectDelayDorreTraService(DelayDorreTraService delayDorreTraService);
}
