/*
 * Startup initializer that initializes the health SDK, obtains HealthRepo through a Hilt entry
 * point, and registers itself with InstructionManager for all instructions. Each instruction is
 * dispatched by its type. Upload instructions launch HealthRepo.uploadHealthData in a coroutine
 * and return at once. Fall instructions parse senderData as JSON and open TumbleReminderActivity
 * when the fall is under thirty minutes old. Other types are reported unhandled with result -2.
 */
package com.heytap.familyguard.health

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.startup.Initializer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.databaseengine.HeytapHealthApi
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.health.data.HealthRepo
import com.heytap.familyguard.health.fall.TumbleReminderActivity
import com.heytap.familyguard.health.models.TumbleReminderNotificationBean
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HealthInitializer : InstructionListener(), Initializer<Unit> {


    /**
     * App Startup constructs this class outside Hilt injection, so HealthRepo is pulled from the
     * singleton component through this entry point.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface HealthRepoEntryPoint {
        fun healthRepo(): HealthRepo
    }

    companion object {
        const val TAG = "HealthInitializer"
        /**
         * 30 × 60 × 1000 = 1,800,000 ms, the window checked in processFallInstruction.
         */
        private const val THIRTY_MINUTES_MILLIS = 30 * 60 * 1000
        private const val ID_UPLOAD_HEALTH_DATA = 252001
    }

    private var healthRepo: HealthRepo? = null


    override fun create(context: Context) {
        OppoLog.i(TAG, "create")
        // FIXME init位置
        HeytapHealthApi.setLoggable(true)
        HeytapHealthApi.init(context)
        // Assigned before listenForAll, so the listener never runs with healthRepo still unset.
        healthRepo = EntryPointAccessors.fromApplication(context, HealthRepoEntryPoint::class.java).healthRepo()
        InstructionManager.listenForAll(this)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        // No prerequisite initializers.
        return mutableListOf()
    }

    override fun onInstructionProcess(
        instruction: Instruction,
        prevResult: ProcessResult
    ): ProcessResult {
        OppoLog.i(TAG, "onInstructionProcess id:${instruction.instructionId} type:${instruction.type}")
        // Dispatch uses type, not instructionId.
        return when (instruction.type) {
            ID_UPLOAD_HEALTH_DATA -> {
                processUploadHealthData(instruction)
            }

            253101 -> {
                processFallInstruction(instruction)
            }

            else -> {
                ProcessResult(handled = false, result = -2)
            }
        }
    }

    /**
     * 处理healthrepo指令
     */
    fun processUploadHealthData(instruction: Instruction): ProcessResult {
        // The upload runs asynchronously, so the returned result does not reflect its outcome. A
        // null healthRepo skips the upload.
        GlobalScope.launch {
            healthRepo?.uploadHealthData(instruction = instruction)
        }
        // Finish
        return ProcessResult(handled = true, result = -1)
    }

    /**
     * 处理跌倒上报指令
     */
    fun processFallInstruction(instruction: Instruction): ProcessResult {
        // A null senderData skips parsing and launching but still returns the same result.
        instruction.senderData?.apply {
            OppoLog.i(TAG, "start processFallInstruction")
            val bean = formatInstructionTumbleReminder(this)
            OppoLog.i(
                TAG,
                "time is out===" + (System.currentTimeMillis() - bean.fallTimestamp < THIRTY_MINUTES_MILLIS)
            )
            val bundle = Bundle()
            // A fall 10 minutes ago gives 600,000 < 1,800,000, so the screen opens; 40 minutes
            // gives 2,400,000 and nothing happens. A timestamp in the future gives a negative
            // difference and also opens it.
            if (System.currentTimeMillis() - bean.fallTimestamp < THIRTY_MINUTES_MILLIS) {
                // The whole instruction goes to the activity as a Parcelable under
                // "extra_instruction".
                bundle.putParcelable("extra_instruction", instruction)
                startFallActivity(BaseApplication.context, bundle)
            }
        }
        return ProcessResult(handled = false, result = -2)
    }

    /**
     * 处理指令值
     */
    private fun formatInstructionTumbleReminder(senderData: String): TumbleReminderNotificationBean {
        val type = object : TypeToken<TumbleReminderNotificationBean?>() {}.type
        // Malformed JSON makes Gson throw, and the exception propagates out of
        // processFallInstruction.
        return Gson().fromJson(senderData, type)
    }

    /**
     * 启动跌倒页面
     */
    private fun startFallActivity(context: Context, bundle: Bundle) {
        OppoLog.i(TAG, "startTumbleReminderActivity")
        // NEW_TASK is required because the launch uses the application context, not an Activity.
        val flags: Int = Intent.FLAG_ACTIVITY_NEW_TASK
        val intent = Intent(context, TumbleReminderActivity::class.java)
        intent.putExtras(bundle)
        intent.addFlags(flags)
        context.startActivity(intent)
    }

}
