/*
 * Uploads security events when the family provider's security event table changes, and uploads an
 * event's handled status when a local broadcast reports it. init registers both a ContentObserver
 * and a LocalBroadcastManager receiver; nothing is observed until it runs. A row change with a
 * numeric id starts an IO coroutine that uploads every event whose upload failed, while the
 * receiver and startUploadEventStatus both call the repository's uploadEventHandledStatus. Context
 * and the repository are created lazily and shared by every path.
 */
package com.heytap.familyguard.member.securityevent.manager

import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.database.entity.SecurityVO
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.securityevent.repository.SecurityEventRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SecurityEventManager {

    /**
     * Assigned in init, which keeps a reference to the registered observer.
     */
    private var contentObserver: ContentObserver? = null

    val context by lazy {
        BaseApplication.context
    }

    /**
     * Because of the main-looper handler, onChange runs on the main thread, so the database and
     * network work below is moved to Dispatchers.IO.
     */
    val handler = Handler(Looper.getMainLooper())

    private val securityEventRepo by lazy {
        SecurityEventRepo()
    }

    fun init() {
        contentObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                OppoLog.w(TAG, "data changed for uri$uri")
                when (uri?.authority) {
                    "com.heytap.familyguard.familyprovider" -> {
                        // security_event表有变化，触发安全事件上传接口
                        startUpLoad(uri)
                    }
                    else -> {
                        // it's unknown
                        OppoLog.w(TAG, "uri unknown,do nothing.")
                        return
                    }
                }
            }
        }

        // notifyForDescendants is true, so changes to row URIs beneath the content URI also reach
        // onChange.
        context.contentResolver.registerContentObserver(SecurityVO.getContentUri(), true, contentObserver!!)

        //receive handle result
        val intentFilter = IntentFilter().apply {
            addAction("oplus.action.security.event")
        }
        // Only receives broadcasts sent through LocalBroadcastManager inside this process.
        LocalBroadcastManager.getInstance(context).registerReceiver(HandleEventReceiver(), intentFilter)
    }

    /**
     * uri: uri of data changed
     */
    fun startUpLoad(uri: Uri?) {
        //trigger upload event
        if (uri == null) {
            return
        }
        // Returns early if the URI's last path segment is not a number, so such a change never
        // reaches the upload below.
        try {
            ContentUris.parseId(uri)
        } catch (e: NumberFormatException) {
            OppoLog.w(TAG, "uri has no numeric id, do nothing.")
            return
        }
        //upload all events that failed to upload
        GlobalScope.launch(Dispatchers.IO) {
            // The id parsed from the URI is not used; the query reads all failed events, not just
            // the changed row.
            val list: List<SecurityVO>? = AppDatabase.getInstance(context).securityEventDao().getUploadFailedEvents()
            // A null result, or a List that is not an ArrayList, skips the upload.
            if (list is ArrayList) {
                val eventList = list
                securityEventRepo.uploadEvent(eventList)
            }
        }
    }

    class HandleEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "oplus.action.security.event" -> {
                    val localId = intent?.getStringExtra("localId")
                    val instructionId = intent?.getStringExtra("instructionId")
                    val eventTime = intent?.getStringExtra("eventTime")
                    OppoLog.i(TAG, "HandleEventReceiver for localId" + localId + " and instructionId is " + instructionId + " and time is " + eventTime)
                    // If any of the three extras is missing, the broadcast is logged and dropped.
                    if (instructionId != null && localId != null && eventTime != null) {
                        GlobalScope.launch(Dispatchers.IO) {
                            try {
                                // eventTime arrives as a string, e.g. "12345" becomes 12345L;
                                // non-numeric text throws NumberFormatException, which is the only
                                // exception caught here.
                                securityEventRepo.uploadEventHandledStatus(instructionId, localId, eventTime.toLong())
                            } catch (e: NumberFormatException) {
                                OppoLog.e(TAG, "HandleEventReceiver exception : " + e.message)
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Does the same upload as the receiver but takes an already-parsed time and catches no
     * exceptions.
     */
    fun startUploadEventStatus(instructionId: String, localId: String, eventTime: Long) {
        GlobalScope.launch(Dispatchers.IO) {
            securityEventRepo.uploadEventHandledStatus(instructionId, localId, eventTime)
        }
    }

    const val TAG = "SecurityEventManager"
}
