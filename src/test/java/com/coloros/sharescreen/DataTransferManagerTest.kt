/*
 * Robolectric tests of the shared DataTransferManager. formatTransferData turns a type number and
 * a payload into text, and parseRemoteData turns that text back into the payload object and
 * reports it to the callback. The tests cover a round trip and the type number choosing the
 * payload class. They also cover inputs that must yield null with no callback: an unknown or
 * missing type, a missing payload, JSON of the wrong shape, and text that is not JSON.
 */
package com.coloros.sharescreen

import com.coloros.sharescreen.interfacemanager.ortc.BaseTransferData
import com.coloros.sharescreen.statemanager.datatransfer.DataTransferManager
import com.coloros.sharescreen.statemanager.datatransfer.dataType.KeyClick
import com.coloros.sharescreen.statemanager.datatransfer.dataType.SwitchRoleData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The messages the two sides exchange during a share: formatting and parsing. */
@RunWith(RobolectricTestRunner::class)
class DataTransferManagerTest {

    private val manager = DataTransferManager.getInstance()
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time while
     * the manager stays shared.
     */
    private val received = mutableListOf<BaseTransferData>()
    private val callback = object : DataTransferManager.TransferCallback {
        override fun onDataReceived(dataObj: BaseTransferData) {
            received.add(dataObj)
        }
    }

    @Test
    fun formattedKeyPressIsParsedBackAndReported() {
        val text = manager.formatTransferData(1, KeyClick(4))!!
        val parsed = manager.parseRemoteData(text, callback)
        assertTrue(parsed is KeyClick)
        assertEquals(4, (parsed as KeyClick).keyCode)
        // The callback must receive the very object that parseRemoteData returns, and only that
        // one.
        assertEquals(listOf<BaseTransferData>(parsed), received)
    }

    @Test
    fun typeNumberSelectsThePayloadClass() {
        val text = manager.formatTransferData(6, SwitchRoleData(2))!!
        val parsed = manager.parseRemoteData(text, callback) as SwitchRoleData
        assertEquals(2, parsed.flagSwitchData)
    }

    @Test
    fun typeOutsideTheKnownRangeIsDropped() {
        // The payload has a valid shape, so the type alone decides that the message is dropped.
        assertNull(manager.parseRemoteData("""{"data_transfer_type":11,"data":{"keyCode":4}}""", callback))
        assertNull(manager.parseRemoteData("""{"data":{"keyCode":4}}""", callback))
        assertTrue(received.isEmpty())
    }

    @Test
    fun missingPayloadOrWrongShapeGivesNothing() {
        assertNull(manager.parseRemoteData("""{"data_transfer_type":1}""", callback))
        assertNull(manager.parseRemoteData("[1,2]", callback))
        assertNull(manager.parseRemoteData("not json {", callback))
        assertTrue(received.isEmpty())
    }

    @Test
    fun formattingFailureGivesNull() {
        // The third argument makes formatting fail, and the call is expected to return null
        // instead of throwing.
        assertNull(manager.formatTransferData(1, KeyClick(4), IllegalStateException("x")))
    }
}
