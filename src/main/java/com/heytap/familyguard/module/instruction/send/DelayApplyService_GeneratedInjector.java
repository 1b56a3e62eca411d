package com.heytap.familyguard.module.instruction.send;

/**
 * Hilt_DelayApplyService casts its component to this type to fill DelayApplyService's fields.
 */
public interface DelayApplyService_GeneratedInjector {
    void injectDelayApplyService(DelayApplyService delayApplyService);
}
