/*
 * Restores family guard data as a plugin driven by the backup engine. onCreate keeps the handler
 * and config. onPrepare reads the saved backup state from the restore root and reports its count
 * as max_count. onRestore passes that state to RestoreHelper and reports progress, and onDestroy
 * returns the final result. The state read in onPrepare reaches onRestore and onDestroy through
 * fields, so onPrepare has to run first; if reading fails, the counts fall back to 0.
 */
package com.heytap.familyguard.backuprestore

import android.content.Context
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.heytap.familyguard.common.log.OppoLog
import com.oplus.backup.sdk.common.host.BREngineConfig
import com.oplus.backup.sdk.component.BRPluginHandler
import com.oplus.backup.sdk.component.plugin.RestorePlugin
import com.oplus.backup.sdk.host.listener.ProgressHelper
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.IOException

class FamilyRestorePlugin : RestorePlugin() {


    companion object {
        private const val TAG = "FamilyRestorePlugin"
    }
    private var handler: BRPluginHandler? = null
    private var restoreConfig: BREngineConfig? = null
    private var familyBackupInfo: FamilyBackupInfoBean? = null
    /**
     * Set only by onCancel; onDestroy reports result code 3 when it is set and 1 otherwise.
     */
    private var isCancel = false
    /**
     * Stays 0 unless restoreData returns a positive count.
     */
    private var completeCount: Int = 0
    override fun onPreview(bundle: Bundle?): Bundle? {
        return null
    }

    override fun onCreate(context: Context, brPluginHandler: BRPluginHandler, config: BREngineConfig) {
        super.onCreate(context, brPluginHandler, config)
        handler = brPluginHandler
        restoreConfig = config
        OppoLog.d(TAG, "onCreate:")
    }

    override fun onDestroy(bundle: Bundle?): Bundle {
        val result = Bundle()
        val brResult = if (isCancel) {
            3
        } else {
            1
        }
        ProgressHelper.putBRResult(result, brResult)
        ProgressHelper.putMaxCount(result, familyBackupInfo?.backupCount ?: 0)
        ProgressHelper.putCompletedCount(result, completeCount)
        OppoLog.d(TAG, "onDestroy:$result")
        return result
    }

    override fun onPrepare(bundle: Bundle?): Bundle {
        val bundle = Bundle()
        try {
            // restoreConfig is assigned in onCreate; if onPrepare runs before that, the
            // NullPointerException thrown here is not caught by the IOException handler.
            val restorePath = restoreConfig!!.restoreRootPath + BackupConstants.BACKUP_PATH
            val backupInfoFile: FileDescriptor? = getFileDescriptor(restorePath, ParcelFileDescriptor.MODE_READ_ONLY)
            OppoLog.d(TAG, "FamilyRestorePlugin onPrepare restorePath = $restorePath")
            backupInfoFile?.also {
                // Runs only when a descriptor is returned; if it is null, familyBackupInfo keeps
                // its previous value.
                familyBackupInfo = RestoreHelper.readBackupState(FileInputStream(it))
            }
            OppoLog.d(TAG, "FamilyRestorePlugin onPrepare = $familyBackupInfo")
        } catch (e: IOException) {
            OppoLog.e(TAG, "FamilyRestorePlugin ${e.message}", e)
        }
        // A backup with backupCount 5 gives max_count 5; a failed read gives 0.
        bundle.putInt("max_count", familyBackupInfo?.backupCount ?: 0)
        return bundle
    }

    override fun onRestore(bundle: Bundle?) {
        OppoLog.d(TAG, "onRestore")
        val restoreCount = RestoreHelper.restoreData(familyBackupInfo)
        if (restoreCount > 0) {
            val bundle = Bundle()
            ProgressHelper.putMaxCount(bundle, familyBackupInfo?.backupCount ?: 0)
            // Completed is set equal to the maximum, so progress goes to full in a single update.
            ProgressHelper.putCompletedCount(bundle, familyBackupInfo?.backupCount ?: 0)
            handler?.updateProgress(bundle)
            completeCount = restoreCount
        }
    }

    override fun onCancel(bundle: Bundle?) {
        isCancel = true
    }

    override fun onContinue(bundle: Bundle?) {
        OppoLog.d(TAG, "onContinue")
    }

    override fun onPause(bundle: Bundle?) {
        OppoLog.d(TAG, "onPause")
    }
}
