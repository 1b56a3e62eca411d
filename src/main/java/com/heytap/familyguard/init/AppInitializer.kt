/*
 * Runs app-wide setup at startup through androidx.startup. create registers listeners for the
 * assistant, member join and exit instructions, watches token validity and account lifecycle,
 * pre-decodes album files and starts the user-notice check. The join and exit listeners both lead
 * to signalMemberChange, which asks the family member table to refresh away from the calling
 * thread. The user-notice work runs in a GlobalScope coroutine, and its Job is kept in
 * initShowUserNoticeJob so the collector can cancel itself. No other initializers are declared as
 * dependencies.
 */
package com.heytap.familyguard.init

import android.content.Context
import android.content.Intent
import androidx.startup.Initializer
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.lifecycle.AccountLifecycle
import com.heytap.familyguard.account.lifecycle.AccountStatus
import com.heytap.familyguard.account.lifecycle.AccountStatusObserver
import com.heytap.familyguard.album.AlbumFileUtil
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBoolean
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.readIntSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.home.HomeActivity
import com.heytap.familyguard.home.repository.HomeRepo
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.member.assistant.AssistantInstructionProcessor
import com.heytap.familyguard.notification.manager.NotificationManager
import com.oplus.instant.router.Instant
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AppInitializer : Initializer<Unit> {

    /**
     * Set by initAfterUserAgree and read by that same coroutine so it can stop itself once a flag
     * value has been handled.
     */
    var initShowUserNoticeJob: Job? = null

    override fun create(context: Context) {
        initFastApp()
        registerExitInstructionListener(context)
        registerMemberJoinListener(context)

        // 同意用户协议之后才进行的初始化操作
        initAfterUserAgree(context)

        registerAssistantInstructionListener()

        // token失效（-1）时清理所有通知
        SingletonRepository.getInstance().userTokenValid.observeForever {
            if (it != null && it == -1) {
                NotificationManager.cancelAllNotification()
            }
        }

        AlbumFileUtil.doPreDecode(context)
        // 登录成功后进入主页，登录失败时清理家庭缓存
        AccountLifecycle.registerObserver(object : AccountStatusObserver {
            override fun onLifecycleChanged(status: AccountStatus) {
                when (status) {
                    is AccountStatus.LoginSuccess -> {
                        // The extras of the source intent are copied onto the HomeActivity intent,
                        // and the login activity is finished so it leaves the back stack.
                        val currentActivity = status.activity
                        val startMainIntent =
                            Intent(currentActivity, HomeActivity::class.java)
                        status.srcIntent?.let {
                            startMainIntent.putExtras(it)
                        }
                        currentActivity.startActivity(startMainIntent)
                        currentActivity.finish()
                    }

                    AccountStatus.LoginFail -> {
                        HomeRepo.clearAllFamilyCache(BaseApplication.getApplication())
                    }

                    else -> Unit
                }
            }
        })
    }

    /**
     * An empty list means no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }

    private fun initAfterUserAgree(context: Context) {
        OppoLog.i(TAG, "initAfterUserAgree")
        initShowUserNoticeJob = GlobalScope.launch {
            // 已保存过协议版本但用户须知标志未置位时，重置该标志
            val preSaveVersion =
                dataStore.readIntSync(PreferenceKeys.USER_AGREEMENT_VERSION, 0)
            // For example, a saved version of 3 with the flag false rewrites the flag to true,
            // while a missing version reads as 0 and skips the block.
            if (preSaveVersion > 0) {
                val userAgree =
                    dataStore.readBooleanSync(PreferenceKeys.IS_SHOW_USER_NOTICE)
                OppoLog.i(TAG, "initAfterUserAgree userAgree:$userAgree")
                if (!userAgree) {
                    OppoLog.i(TAG, "initAfterUserAgree reset")
                    dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, true)
                }
            }

            val isAgreeUserNoticeFlow =
                dataStore.readBoolean(PreferenceKeys.IS_SHOW_USER_NOTICE)
            // collectLatest drops the handling of one value if a newer value arrives first. Here
            // the handler then cancels the enclosing job, so after one value is handled, later
            // changes to the flag are no longer collected.
            isAgreeUserNoticeFlow.collectLatest { isAgreeUserNotice ->
                OppoLog.i(TAG, "initAfterUserAgree IS_AGREE_USER_NOTICE=$isAgreeUserNotice")
                if (isAgreeUserNotice) {
                    // ---显性同意用户协议--
                    OppoLog.i(TAG, "initAfterUserAgree from AppInitializer ")
                    val app = BaseApplication.getApplication()
                    (app as? BaseApplication)?.initAfterUserAgree()
                }
                initShowUserNoticeJob?.cancel()
            }
        }
    }

    private fun registerAssistantInstructionListener() {
        // Unlike the join and exit instructions, this type is handled by a dedicated processor
        // class and not by an inline listener.
        InstructionManager.registerInstructionListener(211001,
            AssistantInstructionProcessor()
        )
    }

    private fun registerExitInstructionListener(context: Context) {
        InstructionManager.registerInstructionListener(
            TYPE_RECEIVER_EXIT_INSTRUCTION,
            object : InstructionListener() {
                override fun onInstructionProcess(
                    instruction: Instruction,
                    prevResult: ProcessResult
                ): ProcessResult {
                    OppoLog.i(TAG, "ExitInstruction $instruction")
                    // postValue lets this listener's thread reset the family id, and LiveData
                    // observers receive the 0 later on the main thread; member data is then
                    // refreshed.
                    SingletonRepository.getInstance().familyId.postValue(0L)
                    signalMemberChange(context)
                    return ProcessResult(true, 6)
                }
            })
    }

    private fun initFastApp() {
        Instant.setStatisticsProvider { // 快应用业务的相关统计信息代理回调
        }
    }

    /**
     * 注册接收加家庭指令
     */
    private fun registerMemberJoinListener(context: Context) {
        // 收到指令即刷新成员信息
        InstructionManager.registerInstructionListener(
            TYPE_RECEIVER_JOIN_INSTRUCTION,
            object : InstructionListener() {
                override fun onInstructionProcess(
                    instruction: Instruction,
                    prevResult: ProcessResult
                ): ProcessResult {
                    signalMemberChange(context)
                    return ProcessResult(false, 6)
                }
            })
    }

    private fun signalMemberChange(context: Context) {
        GlobalScope.launch {
            // Launched in GlobalScope on the default dispatcher, so the database call runs outside
            // the instruction callback and is not tied to any screen.
            AppDatabase.getInstance(context).familyMemberDao().signalRefresh()
        }
    }

    companion object {
        private const val TAG = "AppInitializer"
        /**
         * Type codes passed when registering the join and exit listeners in create.
         */
        private const val TYPE_RECEIVER_JOIN_INSTRUCTION = 171202
        private const val TYPE_RECEIVER_EXIT_INSTRUCTION = 171203
    }
}
