/*
 * Shared string keys and values for instruction handling: intent extra names read by the send
 * services, a broadcast action name, and the preference key under which a saved instruction id is
 * stored.
 */
package com.heytap.familyguard.module.instruction;

public class InstructionConfigs {
    public static final String INSTRUCTION_ID = "id";

    public static final int TYPE_BIND = 9;

    public static class SendConfigs {
        public static final String ACTION_FAMILY_GUARD_INSTRUCTION_STATUS =
                "coloros.intent.action.FAMILY_GUARD_INSTRUCTION_STATUS";
        public static final String INSTRUCTION_STATUS = "status";
        public static final String INSTRUCTION_ALIVE = "alive";
        public static final String INSTRUCTION_WAITTING = "waitting";

        public static final String OPERATION_FAILURE_CODE = "operationFailureCode";
        public static final String OPERATION_FAILURE = "operationFailure";
        public static final String REQUEST_FAILURE = "requestFailure";

        /**
         * Its value equals the literal "request_data" that DelayDisabledTimeService and
         * DisabledTimeService read directly, so changing it here leaves them out of step.
         */
        public static final String REQUEST_DATA = "request_data";

        public static final String REQUEST_META_DATA = "request_meta_data";
        public static final String TOP_ACTIVITY = "topActivity";
    }
}
