/*
 * Runs the album upload as a foreground service with a persistent notification, and passes
 * notification button clicks on to AlbumUploadNotificationManager. onCreate puts the service in
 * the foreground using the manager's base builder, then starts the manager. Each start command
 * reads two int extras. Only when both are set does it ask the manager for a notification matching
 * the type and hand it the button. stopNotification leaves the foreground state and stops the
 * manager.
 */
package com.heytap.familyguard.album.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.heytap.familyguard.album.manager.AlbumUploadNotificationManager
import com.heytap.familyguard.common.log.OppoLog
import androidx.annotation.Keep

class AlbumUploadService : Service() {

    @Keep
    companion object {
        const val TAG = "AlbumUploadService"
        /**
         * Fixed id passed to startForeground, so the foreground notification always occupies this
         * one slot.
         */
        const val UPLOAD_NOTIFICATION_ID = 10000001 // 通知栏
    }


    override fun onCreate() {
        super.onCreate()
        // Going foreground in onCreate rather than onStartCommand happens once per service
        // instance, before any intent is handled.
        startNotification(getBaseContext())
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()

    }



    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            checkNotificationButtonClick(it)
        }

        // If the process is killed, the system does not recreate the service until a new start
        // intent arrives.
        return START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    fun checkNotificationButtonClick(intent: Intent){
        val type = intent.getIntExtra("extra_upload_noti_type", -1)
        val btnType = intent.getIntExtra("extra_btn_type", -1)
        OppoLog.i(TAG, "checkNotificationButtonClick $type $btnType")
        // -1 is the "absent" sentinel for both extras. For example, type 2 with btnType -1 does
        // nothing, and the null result of createSuitableNotification is skipped by the safe call.
        if (type != -1 && btnType != -1) {
            AlbumUploadNotificationManager.createSuitableNotification(type)?.dealOperation(btnType)
            // Overwrites both extras with the sentinel on this Intent object, so checking the same
            // object again does nothing.
            intent.putExtra("extra_upload_noti_type", -1)
            intent.putExtra("extra_btn_type", -1)
        }
    }

    fun startNotification(context: Context){
        val builder = AlbumUploadNotificationManager.getBaseNotificationBuilder(context)
        // API 33 and above use the overload that declares the data-sync foreground type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // TIRAMISU
            startForeground(UPLOAD_NOTIFICATION_ID, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(UPLOAD_NOTIFICATION_ID, builder.build())
        }

        AlbumUploadNotificationManager.start()
    }


    fun stopNotification(context: Context){
        // DETACH keeps the notification visible but unbinds it from the service.
        stopForeground(STOP_FOREGROUND_DETACH)
        AlbumUploadNotificationManager.stop()
    }

}
