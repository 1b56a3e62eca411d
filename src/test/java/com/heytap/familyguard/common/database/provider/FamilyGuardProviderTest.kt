/*
 * Drives FamilyGuardProvider through contentResolver.call on its security_event URI, with the
 * caller's permission granted or denied on the application's shadow. Every call and database
 * access goes through offMain, and the tables are cleared before each test. Whether an event is
 * stored depends on a FollowPermission row inserted first: follow value 4 lets it in, while 2
 * makes the call return null. Results come from the status field of the returned bundle, rows from
 * a raw query on security_event, and notifications from a content observer and a local broadcast
 * receiver once the main looper is idled.
 */
package com.heytap.familyguard.common.database.provider

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.database.entity.FollowPermission
import com.heytap.familyguard.common.database.provider.FamilyGuardProvider.Companion as P
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The provider system apps call to hand this app security events and their handling results:
 * an event is stored only for a caller holding the component-safe permission and only while an
 * observer follows security events (follow bit 4).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FamilyGuardProviderTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Built from the provider's authority constant; the same string is passed as each call's arg,
     * and observers listen under it.
     */
    private val events = Uri.parse(P.CONTENT_URI_AUTHORITY + "/security_event")
    private val db get() = AppDatabase.getInstance(app)

    @Before
    fun setUp() {
        // Registers the provider under AUTHORITY and grants the permission by default; the
        // permission test denies it again.
        Robolectric.setupContentProvider(FamilyGuardProvider::class.java, P.AUTHORITY)
        shadowOf(app).grantPermissions(P.COMPONENT_SAFE_PERMISSION)
        // Room refuses the main thread, as the provider's binder calls never run there.
        offMain { db.clearAllTables() }
    }

    /**
     * Each use makes a new single-thread executor and blocks on get(), so the block's result comes
     * back to the test thread and an exception comes back wrapped by get().
     */
    private fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /**
     * Null comes back when the provider returns no bundle, which several tests assert.
     */
    private fun call(method: String, extras: Bundle?) =
        offMain { app.contentResolver.call(events, method, events.toString(), extras) }

    /**
     * A complete event; uploadStatus is sent as 0 so the test can show the stored status is set by
     * the provider.
     */
    private fun event() = Bundle().apply {
        putString("localId", "event-1")
        putLong("eventTime", 1_700_000_000_000L)
        putInt("eventType", 3)
        putString("source", "com.example.bank")
        putString("sourceName", "Bank")
        putString("description", "payment page opened")
        putInt("uploadStatus", 0)
    }

    /**
     * Reads rows with raw SQL rather than a DAO and returns (localId, uploadStatus) pairs in
     * cursor order.
     */
    private fun storedEvents(): List<Pair<String, Int>> = offMain {
        db.openHelper.readableDatabase.query("select localId, uploadStatus from security_event").use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) to c.getInt(1) else null }.toList()
        }
    }

    @Test
    fun followedSecurityEventIsStoredAndObserversAreTold() {
        // Follow value 4 marks security events as followed, so this insert is let through.
        offMain { db.permissionDao().insertPermission(FollowPermission(1L, "vaid", "observer-1", 4)) }
        val changed = mutableListOf<Uri?>()
        // notifyForDescendants is true, so a change on any URI under events is caught.
        app.contentResolver.registerContentObserver(events, true, object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                changed.add(uri)
            }
        })

        val result = call(P.METHOD_INSERT_SECURITY_EVENT, event())
        // Idles the main looper so change notifications queued there are delivered before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(P.METHOD_OPERATION_SUCCESS, result!!.getInt(P.METHOD_OPERATION_STATUS))
        // every row starts as "to upload", whatever the caller sent
        assertEquals(listOf("event-1" to P.DEFAULT_UPLOAD_STATUS_CODE), storedEvents())
        // Exactly one notification, for a URI that continues past events with a further path
        // segment.
        assertTrue(changed.single().toString().startsWith("$events/"))
    }

    @Test
    fun eventMissingARequiredFieldIsNotStored() {
        offMain { db.permissionDao().insertPermission(FollowPermission(1L, "vaid", "observer-1", 4)) }
        // The same event without its description; the call reports FAIL and nothing is stored.
        val incomplete = event().apply { remove("description") }
        assertEquals(P.METHOD_OPERATION_FAIL,
            call(P.METHOD_INSERT_SECURITY_EVENT, incomplete)!!.getInt(P.METHOD_OPERATION_STATUS))
        assertTrue(storedEvents().isEmpty())
    }

    @Test
    fun eventWithoutAnObserverFollowingSecurityIsRefused() {
        // Follow value 2 instead of 4, so the call returns null rather than a FAIL status.
        offMain { db.permissionDao().insertPermission(FollowPermission(1L, "vaid", "observer-1", 2)) }
        assertNull(call(P.METHOD_INSERT_SECURITY_EVENT, event()))
        assertTrue(storedEvents().isEmpty())
    }

    @Test
    fun callerWithoutComponentSafePermissionGetsNothing() {
        // Revokes the grant from setUp, so even the read methods return null.
        shadowOf(app).denyPermissions(P.COMPONENT_SAFE_PERMISSION)
        assertNull(call(P.METHOD_GET_SECURITY_SUBSCRIBE, null))
        assertNull(call(P.METHOD_QUERY_SECURITY_EVENT, null))
    }

    @Test
    fun knownButUnsupportedMethodsSaySoAndUnknownOnesGetNull() {
        // Delete is a method name the provider knows and answers with NOT_SUPPORT; a name it does
        // not know gets no bundle at all.
        assertEquals(P.METHOD_OPERATION_NOT_SUPPORT,
            call(P.METHOD_DELETE_SECURITY_EVENT, null)!!.getInt(P.METHOD_OPERATION_STATUS))
        assertNull(call("method_unknown", null))
    }

    @Test
    fun handledEventIsPassedOnOnlyWhenItSucceeded() {
        val received = mutableListOf<Intent>()
        // Handled events are passed on as a local broadcast with this action.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received.add(intent)
            }
        }, IntentFilter(P.HANDLE_EVENT_RECEIVER_ACTION))
        val handled = Bundle().apply {
            putString(P.METHOD_PARAM_INSTRUCTION_ID, "ins-9")
            putLong(P.METHOD_PARAM_HANDLED_EVENT_TIME, 1234L)
            putBoolean(P.METHOD_PARAM_EVENT_RESULT, false)
        }

        // With result false the call reports FAIL; the same bundle with result true then reports
        // SUCCESS.
        assertEquals(P.METHOD_OPERATION_FAIL,
            call(P.METHOD_HANDLE_EVENT_CALLBACK, handled)!!.getInt(P.METHOD_OPERATION_STATUS))
        handled.putBoolean(P.METHOD_PARAM_EVENT_RESULT, true)
        assertEquals(P.METHOD_OPERATION_SUCCESS,
            call(P.METHOD_HANDLE_EVENT_CALLBACK, handled)!!.getInt(P.METHOD_OPERATION_STATUS))
        // Local broadcasts are delivered through the main looper, so it is idled before reading
        // them.
        shadowOf(Looper.getMainLooper()).idle()

        // single() also proves that the failed call sent no broadcast.
        val intent = received.single()
        assertEquals("ins-9", intent.getStringExtra(P.METHOD_PARAM_INSTRUCTION_ID))
        // time and result travel as strings
        assertEquals("1234", intent.getStringExtra(P.METHOD_PARAM_HANDLED_EVENT_TIME))
        assertEquals("true", intent.getStringExtra(P.METHOD_PARAM_EVENT_RESULT))
    }
}
