/*
 * Checks ProcessResult.shouldReport. A handled result with the success, refuse or failed code is
 * reported. A handled result with the wait-for-user-action or skip code is not. An unhandled
 * result is not reported even with the success code, and neither is the Skip singleton.
 */
package com.heytap.familyguard.instruction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Which listener results InstructionManager reports back to the server as the instruction's status. */
public class ProcessResultTest {

    @Test
    public void handledFinalResultsAreReported() {
        assertTrue(new ProcessResult(true, ProcessResult.INSTRUCTION_PROCESS_RESULT_SUCCESS).shouldReport());
        assertTrue(new ProcessResult(true, ProcessResult.INSTRUCTION_PROCESS_RESULT_REFUSE).shouldReport());
        assertTrue(new ProcessResult(true, ProcessResult.INSTRUCTION_PROCESS_RESULT_FAILED).shouldReport());
    }

    @Test
    public void waitingForTheUserOrSkippedIsNotReported() {
        assertFalse(new ProcessResult(true, ProcessResult.INSTRUCTION_PROCESS_WAIT_USER_ACTION).shouldReport());
        assertFalse(new ProcessResult(true, ProcessResult.INSTRUCTION_PROCESS_RESULT_SKIP).shouldReport());
    }

    @Test
    public void unhandledIsNotReported() {
        assertFalse(new ProcessResult(false, ProcessResult.INSTRUCTION_PROCESS_RESULT_SUCCESS).shouldReport());
        // The Skip singleton answers false like an unhandled result.
        assertFalse(Skip.INSTANCE.shouldReport());
    }
}
