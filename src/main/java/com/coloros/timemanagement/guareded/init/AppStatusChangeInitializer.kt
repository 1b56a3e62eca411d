/*
 * Wires the app-status module into app startup through the Startup library: create() pulls
 * AppStatusChangeManager from Hilt, then registers an in-process broadcast receiver and a set of
 * server instruction listeners that both act through that manager. Bind, unbind and upload-info
 * broadcasts are forwarded to AppStatusChangeService. App-limit instructions resync the limit
 * settings, while the usage instruction triggers an upload. Finally the usage calculator is
 * initialised with the application and develop-mode logging.
 */
package com.coloros.timemanagement.guareded.init

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.Initializer
import com.coloros.timemanagement.guareded.AppStatusChangeManager
import com.coloros.timemanagement.guareded.AppStatusChangeService
import com.coloros.timemanagement.guareded.AppUsageUploader
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.oplus.usagecalculate.AppUsageManager
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.runBlocking

/**
 *  @des no UI relative module initializer
 */
class AppStatusChangeInitializer : Initializer<Unit> {
    /**
     * Hilt entry point that lets this Startup-created class, which Hilt does not inject, fetch the
     * singleton-scoped manager.
     */
    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent::class)
    interface EntryPoint {
        fun injectAppStatusChangeManager(): AppStatusChangeManager

        companion object {
            fun getEntryPoint(context: Context): EntryPoint {
                // A missing application context ends initialisation with an IllegalStateException
                // carrying no message.
                val appContext = context.applicationContext
                    ?: throw IllegalStateException()
                return EntryPointAccessors.fromApplication(appContext, EntryPoint::class.java)
            }
        }
    }

    /**
     * Set at the start of create(); the receiver and instruction listener read it later, so it is
     * assigned before either is registered.
     */
    lateinit var appStatusChangeManager: AppStatusChangeManager

    override fun create(context: Context) {
        // Must run first: any callback reading the lateinit field before this assignment would
        // throw UninitializedPropertyAccessException.
        appStatusChangeManager = EntryPoint.getEntryPoint(context).injectAppStatusChangeManager()
        OppoLog.d(TAG,"create()")
        // Local broadcasts reach only receivers in this process, so only senders using this same
        // manager trigger the actions below.
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {
                OppoLog.d(TAG, "onReceive ${intent?.action}")
                // A null intent or an action with no branch here is only logged and otherwise
                // ignored.
                when (intent?.action) {
                    "coloros.familyguard.action.APP_USER_BIND" -> {
                        val intentSend = Intent("coloros.familyguard.action.APP_USER_BIND").setPackage(context?.packageName)
                        // The non-null assertion throws if the framework ever delivers a null
                        // context.
                        AppStatusChangeService.startUploadServiceOnBind(context!!, appStatusChangeManager)
                    }

                    "coloros.familyguard.action.APP_USER_UNBIND" -> {
                        val intentSend = Intent("coloros.familyguard.action.APP_USER_UNBIND").setPackage(context?.packageName)
                        AppStatusChangeService.processStatusChangeUnbind(intentSend, context!!, appStatusChangeManager)
                    }


                    "coloros.familyguard.action.UPLOAD_APP_INFO" -> {
                        AppStatusChangeService.uploadAppInfo(appStatusChangeManager)
                    }

                }

            }
        }
        // These actions must match the when branches above; an action added here without a branch
        // is received and dropped.
        val intentFilter = IntentFilter()
        intentFilter.addAction("coloros.familyguard.action.APP_USER_UNBIND")
        intentFilter.addAction("coloros.familyguard.action.APP_USER_BIND")
        intentFilter.addAction("coloros.familyguard.action.UPLOAD_APP_INFO")
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter)
        registerInstructionListeners(context)
        // Uses the global application object rather than the context passed to create().
        AppUsageManager.getInstance().init(BaseApplication.application)
        // Verbose usage logging follows the develop-mode flag read once at startup.
        AppUsageManager.getInstance().changeDebugLogOpen(OppoLog.isDevelopMode())

    }


    /**
     * The guardian's app limits (added, changed, deleted, switched) are taken into the well-being app
     * as a whole, and the server's request for the device's usage is answered with an upload; each
     * instruction is reported handled (6), as the other screen-time listeners do.
     */
    private fun registerInstructionListeners(context: Context) {
        val listener = object : InstructionListener() {
            override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
                OppoLog.i(TAG, "onInstructionProcess type=${instruction.type}")
                // Any exception from the blocking work is logged by message only, so the status
                // report below still happens on failure.
                runCatching {
                    // runBlocking holds the instruction callback's thread until the upload or sync
                    // finishes.
                    runBlocking {
                        // Only the usage-upload type goes to the uploader; the four app-limit
                        // types all take the same full resync path.
                        if (instruction.type == AbnormalSceneManager.UPLOAD_TIME_USAGE) {
                            AppUsageUploader.uploadUsage()
                        } else {
                            appStatusChangeManager.appLimitPresenter.syncAppLimitSetting(context, fromInstruction = true)
                        }
                    }
                }.onFailure { OppoLog.e(TAG, it.message) }
                InstructionManager.reportInstructionStatus(instruction.instructionId, 6)
                return ProcessResult(false, 6)
            }
        }
        // A single listener instance serves all five instruction types.
        listOf(
            AbnormalSceneManager.TYPE_ADD_APP_LIMIT, AbnormalSceneManager.TYPE_UPDATE_APP_LIMIT,
            AbnormalSceneManager.TYPE_DELETE_APP_LIMIT, AbnormalSceneManager.TYPE_SWITCH_APP_LIMIT,
            AbnormalSceneManager.UPLOAD_TIME_USAGE
        ).forEach { InstructionManager.registerInstructionListener(it, listener) }
    }

    /**
     * With no declared dependencies, Startup imposes no ordering between this and other
     * initializers.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()

    companion object{
        private const val TAG="AppStatusChangeInitializer"
    }
}
