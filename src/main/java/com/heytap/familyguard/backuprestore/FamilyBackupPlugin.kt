/*
 * Runs the family data backup as a backup SDK plugin. onCreate stores the engine config, onPrepare
 * builds the backup bean and reports its item count, onBackup writes the bean as JSON under the
 * backup root and posts progress, and onDestroy reports the result and counts. onBackup needs
 * onCreate first and writes nothing unless onPrepare ran. onCancel only sets a flag for onDestroy,
 * and onPreview builds its own bean.
 */
package com.heytap.familyguard.backuprestore

import android.content.Context
import android.os.Bundle

import com.google.gson.Gson
import com.heytap.familyguard.common.log.OppoLog
import com.oplus.backup.sdk.common.host.BREngineConfig
import com.oplus.backup.sdk.component.BRPluginHandler
import com.oplus.backup.sdk.component.plugin.BackupPlugin
import com.oplus.backup.sdk.host.listener.ProgressHelper

import java.io.FileOutputStream

class FamilyBackupPlugin : BackupPlugin() {
    /**
     * Null until onPrepare; while null, onBackup writes nothing and all counts report 0.
     */
    private var familyBackupInfo: FamilyBackupInfoBean? = null

    private var completeCount = 0

    private var isCancel = false

    private var backupConfig: BREngineConfig? = null

    /**
     * Cleared only when no file descriptor is obtained; an IOException while writing leaves it
     * true and shows only as a completed count of 0.
     */
    private var backupSuccess = true

    //程序启动，准备备份工作
    override fun onPrepare(params: Bundle?): Bundle {
        val bundleOnPrepare = Bundle()
        familyBackupInfo = BackupHelper.getBackupData()
        bundleOnPrepare.putInt("max_count", familyBackupInfo?.backupCount ?: 0)
        OppoLog.d(TAG, "onPrepare: $bundleOnPrepare")
        return bundleOnPrepare
    }

    //真正执行备份工作
    override fun onBackup(params: Bundle?) {
        // backupConfig is set only by onCreate, so calling this earlier throws.
        val backupPath = backupConfig!!.backupRootPath + BackupConstants.BACKUP_PATH
        OppoLog.d(TAG, "onBackup backupPath = $backupPath")

        familyBackupInfo?.run {
            if (backupCount > 0) {
                // 插件执行文本定义的备份操作
                val fileDescriptor = getFileDescriptor(backupPath)
                if (fileDescriptor != null) {
                    completeCount = BackupHelper.writeBackupState(FileOutputStream(fileDescriptor), this)
                    OppoLog.d(TAG, "onBackup completeCount = $completeCount")
                } else {
                    OppoLog.e(TAG, "onBackup fileDescriptor is null")
                    backupSuccess = false
                }
            }
        }

        val bundleOnBackup = Bundle()
        // Example: a 5-item bean written in full reports 5 of 5 to the handler.
        ProgressHelper.putMaxCount(bundleOnBackup, familyBackupInfo?.backupCount ?: 0)
        ProgressHelper.putCompletedCount(bundleOnBackup, completeCount)
        pluginHandler.updateProgress(bundleOnBackup)

    }

    //结束备份操作
    override fun onDestroy(params: Bundle?): Bundle {
        // A cancel takes precedence over a failed write when the result code is chosen.
        val bundleOnDestroy = Bundle()
        // A cancelled backup reports 3, one that could not write its file 2, otherwise 1.
        ProgressHelper.putBRResult(bundleOnDestroy, if (isCancel) 3 else if (backupSuccess) 1 else 2)
        // Repeats the counts from onBackup; completed stays 0 if nothing was written.
        ProgressHelper.putMaxCount(bundleOnDestroy, familyBackupInfo?.backupCount ?: 0)
        ProgressHelper.putCompletedCount(bundleOnDestroy, completeCount)
        OppoLog.d(TAG, "onDestroy:$bundleOnDestroy")
        return bundleOnDestroy
    }

    override fun onPause(params: Bundle?) {
        OppoLog.d(TAG, "onPause")
    }

    //中断后重新备份
    override fun onContinue(params: Bundle?) {
        OppoLog.d(TAG, "onContinue")
    }

    //备份取消后，其他任务停止，执行清理操作
    override fun onCancel(params: Bundle?) {
        OppoLog.d(TAG, "onCancel")
        // Does not stop a write already running; it only changes the result reported by onDestroy.
        isCancel = true
    }

    override fun onPreview(params: Bundle?): Bundle {
        val bundle = Bundle()
        // Rebuilt from current state rather than reusing the bean from onPrepare.
        val familyBackupInfo = BackupHelper.getBackupData()
        ProgressHelper.putMaxCount(bundle, familyBackupInfo.backupCount)
        val json = Gson().toJson(familyBackupInfo)
        // The size is the JSON's character count, not its encoded byte length.
        ProgressHelper.putPreviewDataSize(bundle, json.length)
        OppoLog.d(TAG, "onPreview: $bundle")
        return bundle
    }

    override fun onCreate(context: Context?, handler: BRPluginHandler?, engineConfig: BREngineConfig?) {
        super.onCreate(context, handler, engineConfig)
        // Kept for onBackup, which reads its backupRootPath.
        backupConfig = engineConfig
        OppoLog.d(TAG, "onCreate")
    }

    companion object {
        private const val TAG: String = "FamilyBackupPlugin"
    }
}
