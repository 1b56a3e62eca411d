/*
 * Turns album upload state into a single system notification. Once start registers this object
 * with AlbumUploadManager, each overall or per-item change maps the overall status code to a
 * notification type. It then picks the matching BaseUploadNotification, lets that object absorb
 * the state through dealUploadStatus, and posts it under one fixed id. Every new state therefore
 * replaces the previous notification. stop unregisters the listener, and cancelNotification
 * removes whatever is currently shown.
 */
package com.heytap.familyguard.album.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.drawable.Icon
import android.os.SystemClock
import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.constant.AlbumUploadConstant
import com.heytap.familyguard.album.notification.BaseUploadNotification
import com.heytap.familyguard.album.notification.UploadFailNotification
import com.heytap.familyguard.album.notification.UploadPauseNotification
import com.heytap.familyguard.album.notification.UploadStartNotification
import com.heytap.familyguard.album.notification.UploadSuccessNotification
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 通知的管理
 */
object AlbumUploadNotificationManager : AlbumUploadListener {
    private const val TAG = "AlbumUploadNotificationManager"

    /**
     * Resolved on first access through ContextProvider, which returns innerContext, the
     * application context from BaseApplication.
     */
    val context by lazy(ContextProvider)

    /**
     * The cached notification fields are read by createSuitableNotification. While a field is
     * null, each call builds a fresh instance of that kind.
     */
    var uploadStartNotification: UploadStartNotification? = null

    var uploadPauseNotification: UploadPauseNotification? = null

    var uploadFailNotification: UploadFailNotification? = null

    var uploadSuccessNotification: UploadSuccessNotification? = null

    @JvmStatic
    val innerContext: Context
        get() = BaseApplication.context

    @JvmStatic
    fun start() {
        AlbumUploadManager.registerUploadListener(this)
    }

    @JvmStatic
    fun stop() {
        AlbumUploadManager.unRegisterUploadListener(this)
    }


    /**
     * 取消通知
     */
    @JvmStatic
    fun cancelNotification() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return
        // This is the same id updateNotification posts with, so it removes whichever upload
        // notification is showing.
        notificationManager.cancel(10000001)
    }

    @JvmStatic
    suspend fun suspendCancelNotification() = withContext(Dispatchers.Main) {
        cancelNotification()
    }

    /**
     * 根据不同状态创建不同的通知类
     * 1 开始，2 暂停，3 成功，4 失败
     */
    @JvmStatic
    fun createSuitableNotification(notificationType: Int): BaseUploadNotification? {
        OppoLog.d(
            TAG,
            "createSuitableNotification $notificationType"
        )
        // Any other type, including the -1 from covertStatusToNotificationType, yields null, and
        // the callers then post nothing.
        return when (notificationType) {
            AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_START -> uploadStartNotification ?: UploadStartNotification()
            AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_PAUSE -> uploadPauseNotification ?: UploadPauseNotification()
            AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_SUCCESS -> uploadSuccessNotification ?: UploadSuccessNotification()
            AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_FAIL -> uploadFailNotification ?: UploadFailNotification()
            else -> null
        }
    }

    /**
     * 获取所有的上传的通知的主要配置
     */
    @JvmStatic
    fun getBaseNotificationBuilder(
        context: Context,
        intent: PendingIntent? = null,
    )
            : Notification.Builder {
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // The channel id and name are the same string. Creating an already existing channel again
        // only updates its name and description, so calling this on every build is allowed.
        val mChannel = NotificationChannel("上传照片", "上传照片", NotificationManager.IMPORTANCE_DEFAULT)
        mNotificationManager?.createNotificationChannel(mChannel)
        return Notification.Builder(context,
            "上传照片")
            .setSmallIcon(com.heytap.familyguard.common.R.mipmap.ic_launcher_main)
            .setAutoCancel(true)
            .setShowWhen(false).apply { intent?.let { setContentIntent(intent) } }
    }

    @JvmStatic
    fun updateNotification(
        context: Context,
        baseUploadNotification: BaseUploadNotification,
        allUpload: AlbumUploadBean,
    ) {

        val mBuilder =
            getBaseNotificationBuilder(context, baseUploadNotification.getContentIntent(allUpload))
                .setContentTitle(baseUploadNotification.title)
                .setContentText(baseUploadNotification.message)

        // rc is the button's position and is passed both on its own and added to the uptime value.
        // For example, at uptime 5000 ms the first button gets 5000 and the second gets 5001.
        baseUploadNotification.notificationButtonList.forEachIndexed { rc, button ->
            val builder = Notification.Action.Builder(
                Icon.createWithResource(context.packageName, button.backgroundResId),
                button.buttonText,
                button.getButtonPendingIntent(
                    context,
                    rc,
                    baseUploadNotification.type,
                    SystemClock.uptimeMillis().toInt() + rc
                )
            ).build()
            mBuilder.addAction(builder)
        }

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return
        // Posting under the fixed id replaces any earlier upload notification instead of stacking
        // a new one.
        notificationManager.notify(10000001, mBuilder.build())
    }

    override suspend fun onAllUploadChange(bean: AlbumUploadBean) {
        OppoLog.i(TAG, "onAllUploadChange ${bean.allUploadStatusCode} ${bean.allUploadResultCode}")
        val suitableNotification =
            createSuitableNotification(covertStatusToNotificationType(bean))
        suitableNotification?.run {
            // The state is handed to the notification object before updateNotification reads its
            // title, message, buttons and content intent.
            this.dealUploadStatus(bean)
            updateNotification(context, suitableNotification, bean)
        }
    }

    override suspend fun onSingleUploadChange(bean: AlbumItemUploadBean) {
        // The item's own state is only logged, and the notification always reflects the overall
        // state. Nothing is posted when AlbumUploadManager reports no overall state.
        val uploadStatus = AlbumUploadManager.getAllUploadStatusInner()
        OppoLog.d(
            TAG,
            "onSingleUploadChange [${bean.singleUploadStatusCode}] all :[${uploadStatus?.allUploadStatusCode}]"
        )
        if (uploadStatus != null) {
            val suitableNotification =
                createSuitableNotification(covertStatusToNotificationType(uploadStatus))
            suitableNotification?.run {
                this.dealUploadStatus(uploadStatus)
                updateNotification(context, suitableNotification, uploadStatus)
            }
        }
    }

    /**
     * 上传状态码转为通知类型，无对应通知时返回 -1
     */
    @JvmStatic
    fun covertStatusToNotificationType(allUpload: AlbumUploadBean): Int {
        // Status codes outside these four return -1, which createSuitableNotification maps to
        // null.
        return when (allUpload.allUploadStatusCode) {
            AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_START -> AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_START
            AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_PAUSE -> AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_PAUSE
            AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_SUCCESS -> AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_SUCCESS
            AlbumUploadConstant.ALL_UPLOAD_STATUS_CODE_FAIL -> AlbumUploadConstant.UPLOAD_NOTIFICATION_TYPE_FAIL
            else -> -1
        }
    }
}
