/*
 * Runs at app startup through androidx.startup and registers an observer on the shared login-fail
 * code. Whenever that code is -200, it launches a coroutine that sends a remind-method update with
 * remindByFamilyGuard set to true. It declares no initializer dependencies.
 */
package com.heytap.familyguard.leavemessage.init

import android.content.Context
import androidx.startup.Initializer
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.leavemessage.network.LeaveMessageRepository
import com.heytap.familyguard.leavemessage.network.bean.UpdateRemindMethod
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MessageInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // observeForever has no lifecycle owner, so the callback runs for every later code posted,
        // not just once.
        SingletonRepository.getInstance().loginFailCodeLive.observeForever {
            if (it != null && it == -200) {
                GlobalScope.launch {
                    val clean: UpdateRemindMethod = UpdateRemindMethod()
                    clean.remindByFamilyGuard = true
                    leaveMessageRepository.updateLeaveMessageRemindMethod(clean)
                }
            }
        }
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    companion object {
        const val TAG = "MessageInitializer"
    }

    /**
     * Property initializers run during construction, so this is already set when create runs,
     * despite being declared below it.
     */
    internal val leaveMessageRepository = LeaveMessageRepository.instance
}
