/*
 * Holds app-wide account and family state as LiveData fields, each seeded at construction by a
 * synchronous read from the preferences DataStore. Each setter posts the new value to its LiveData
 * and persists it under the matching PreferenceKeys key. Some setters are suspend functions;
 * others wrap the write in runBlocking so callers outside coroutines can use them.
 * handleNetworkResponse turns certain server response codes into loginStatus changes or a toast.
 * exitAccount and tokenExpired reset the token state.
 */
package com.heytap.familyguard.account.data

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.app.AppStatus
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.readIntSync
import com.heytap.familyguard.common.extension.readLongSync
import com.heytap.familyguard.common.extension.readStringSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.CancelPrevToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * @ClassName SingletonRepository
 * @Description 记录全局状态信息 单例的，和基础live
 */
class SingletonRepository private constructor() {

    companion object {
        private const val TAG = "SingletonRepository"

        /**
         * Used as the fallback when no family id is stored, and written back by exitAccount.
         */
        const val FAMILY_ID_DEFAULT = 0L
        const val FAMILY_STATUS_DEFAULT = 0
        const val FAMILY_STATUS_JOINED = 1
        const val FAMILY_STATUS_EXIT_REQUEST = 2
        const val FAMILY_STATUS_EXIT_REMOVED = 3
        const val FAMILY_STATUS_EXIT_DISSOLVE = 4
        const val FAMILY_STATUS_EXIT_VERIFIED = 5

        /**
         * In this class only LOGIN_CODE_DEFAULT is used, by tokenExpired; the -1 passed elsewhere
         * equals it.
         */
        const val LOGIN_CODE_DEFAULT = -1
        const val LOGIN_CODE_SUCCESS = -200
        const val LOGIN_CODE_FAIL = 1
        const val LOGIN_CODE_FAIL_COOKIE_MISS = 6000001
        const val LOGIN_CODE_FAIL_ENCRYPT_ERROR = 6000005
        const val LOGIN_CODE_FAIL_INVALID_CONTENT = 6006008

        const val USER_TOKEN_CODE_DEFAULT = -1

        /**
         * Kotlin's default lazy is synchronized, so only one instance is created across threads.
         * The JvmName makes Java see the getter as sharedInstance(), which keeps it from clashing
         * with the explicit getInstance() below.
         */
        @get:JvmName("sharedInstance")
        val instance: SingletonRepository by lazy { SingletonRepository() }

        @JvmStatic
        fun getInstance(): SingletonRepository = instance

        /*
                 * 用户登录状态
                 */
        const val LOGIN_STATUS_LOGOUT = 0
        /**
         * These values are posted to loginStatus by handleNetworkResponse; LOGIN_STATUS_LOGIN is
         * not set in this class.
         */
        const val LOGIN_STATUS_LOGIN = 1
        const val LOGIN_STATUS_LOGIN_OTHER_DEVICES = 2
        const val LOGIN_STATUS_LOGIN_TOKEN_INVALID = 3
        const val LOGIN_STATUS_LOGOUT_BY_USER = 4
    }

    // ===== datastore =====
    val dataStore: DataStore<Preferences>
        get() = com.heytap.familyguard.common.extension.dataStore

    /**
     * accessKey有效性
     */
    val userTokenValid = MutableLiveData(readUserTokenValid())

    /**
     * 登录失败错误码
     */
    val loginFailCodeLive = MutableLiveData(loginFailCode)

    /**
     * 用户登录Token
     */
    val userToken = MutableLiveData(readUserToken())

    /**
     * 登录Token对应的deviceId
     */
    val tokenDeviceIdLiveData = MutableLiveData(tokenDeviceId)

    /**
     * 家庭id
     */
    val familyId = MutableLiveData(getFamilyId())

    /**
     * 家庭名称
     */
    val familyName = MutableLiveData(readFamilyName())

    /**
     * 登陆用户的userId
     */
    val userId = MutableLiveData(readUserId())

    /**
     * 用户名称
     */
    val userName = MutableLiveData(readUserName())

    /**
     * 被操作的家庭id
     */
    val dissolveFamilyId = MutableLiveData(getDissolveFamilyId())

    /**
     * 家庭状态
     */
    val familyStatus = MutableLiveData(FAMILY_STATUS_DEFAULT)

    /**
     * 用户登录状态
     */
    val loginStatus = MutableLiveData(LOGIN_STATUS_LOGOUT)

    /**
     * 被移出家庭的用户id
     */
    val removedUserId = MutableLiveData<String>()

    /**
     * 是否有执行中的邀请
     */
    val hasInvite = MutableLiveData(false)

    /**
     * 无效邀请标记
     */
    val hasInvalidInvite = MutableLiveData(0L)

    /**
     * Has no initial value, so it reads null until something posts to it.
     */
    val cardCode = MutableLiveData<String>()

    /**
     * Clears the stored family id and token, then sets token validity and the login fail code to
     * -1. The last two block on their writes.
     */
    suspend fun exitAccount() {
        dataStore.saveData(PreferenceKeys.FAMILY_ID, FAMILY_ID_DEFAULT)
        dataStore.saveData(PreferenceKeys.USER_TOKEN, "")
        setUserTokenValid(-1)
        setLoginFailCode(-1)
    }

    /**
     * A null response matches no branch, because every check uses a safe call. A failed response
     * is logged before the code is matched. For example, code 2004002 posts
     * LOGIN_STATUS_LOGIN_TOKEN_INVALID unless loginStatus already holds it.
     */
    fun handleNetworkResponse(response: BaseResponse<*>?) {
        if (response?.isSuccessful() == false) {
            OppoLog.e(TAG, "handleNetworkResponse ${response.code} login status:${instance.loginStatus.value}")
        }
        // 账户其他地方登录
        if (response?.code == 6006002) {
            // Comparing first avoids notifying observers again with the same status.
            if (instance.loginStatus.value != LOGIN_STATUS_LOGIN_OTHER_DEVICES) {
                instance.loginStatus.postValue(LOGIN_STATUS_LOGIN_OTHER_DEVICES)
            }
        } else if (response?.code == 6000003) {
            // The toast is only shown while the app is in the foreground, and it is launched on
            // the main dispatcher.
            if (AppStatus.isApplicationInForeground()) {
                GlobalScope.launch(Dispatchers.Main) {
                    CancelPrevToast.toast(BaseApplication.getContext(), R.string.failed_with_error_time_tips)
                }
            }
            // accessToken/token失效
        } else if (response?.code == 2004002) {
            if (instance.loginStatus.value != LOGIN_STATUS_LOGIN_TOKEN_INVALID) {
                instance.loginStatus.postValue(LOGIN_STATUS_LOGIN_TOKEN_INVALID)
            }
        } else if (response?.code == 6006007) {
            if (instance.loginStatus.value != LOGIN_STATUS_LOGOUT_BY_USER) {
                instance.loginStatus.postValue(LOGIN_STATUS_LOGOUT_BY_USER)
            }
        }
    }


    /**
     * postValue hands the update to the main thread, so observers may see it before or after the
     * write below finishes.
     */
    @WorkerThread
    suspend fun setDissolveFamilyId(id: Long) {
        dissolveFamilyId.postValue(id)
        dataStore.saveData(PreferenceKeys.DISSOLVE_FAMILY_ID, id)
    }

    @WorkerThread
    suspend fun setFamilyId(id: Long) {
        familyId.postValue(id)
        dataStore.saveData(PreferenceKeys.FAMILY_ID, id)
    }

    /**
     * If the current value equals the new name, neither the LiveData nor storage is touched.
     */
    suspend fun setFamilyName(name: String?) {
        if (familyName.value != name) {
            familyName.postValue(name)
            dataStore.saveData(PreferenceKeys.FAMILY_NAME, name)
        }
    }

    /**
     * With skipLive = true, the code is only persisted and observers are not notified. runBlocking
     * blocks the calling thread until the write finishes.
     */
    fun setLoginFailCode(code: Int, skipLive: Boolean = false) {
        if (!skipLive) {
            loginFailCodeLive.postValue(code)
        }
        runBlocking {
            dataStore.saveData(PreferenceKeys.LOGIN_FAIL_CODE, code)
        }
    }

    suspend fun setUserId(id: String?) {
        userId.postValue(id)
        dataStore.saveData(PreferenceKeys.USER_ID, id)
    }

    suspend fun setUserName(name: String?) {
        userName.postValue(name)
        dataStore.saveData(PreferenceKeys.USER_NAME, name)
    }

    /**
     * Marks the token invalid and the fail code as default (both -1), then clears the token. Each
     * step blocks its thread.
     */
    fun tokenExpired() {
        setUserTokenValid(LOGIN_CODE_DEFAULT)
        setLoginFailCode(LOGIN_CODE_DEFAULT)
        setUserToken("")
    }

    /**
     * 以下是同步接口
     */

    private fun readFamilyName(): String? = dataStore.readStringSync(PreferenceKeys.FAMILY_NAME)

    /**
     * These private readers are used only to seed the LiveData fields at construction.
     */
    private fun readUserId(): String? = dataStore.readStringSync(PreferenceKeys.USER_ID)

    private fun readUserName(): String? = dataStore.readStringSync(PreferenceKeys.USER_NAME)

    private fun readUserToken(): String? = dataStore.readStringSync(PreferenceKeys.USER_TOKEN)

    private fun readUserTokenValid(): Int = dataStore.readIntSync(PreferenceKeys.USER_TOKEN_VALID)

    /**
     * Returns defaultValue when the key has never been stored.
     */
    fun getDissolveFamilyId(defaultValue: Long = FAMILY_ID_DEFAULT): Long =
        dataStore.readLongSync(PreferenceKeys.DISSOLVE_FAMILY_ID,defaultValue)

    fun getFamilyId(defaultValue: Long = FAMILY_ID_DEFAULT) =
        dataStore.readLongSync(PreferenceKeys.FAMILY_ID, defaultValue)

    /**
     * The deletion runs on GlobalScope's default dispatcher. The method returns before the rows
     * are gone.
     */
    fun deleteAllGuardDataForDb(context: Context) {
        GlobalScope.launch {
            AppDatabase.getInstance(context).guardDataDao().deleteAllGuardData()
        }
    }

    /**
     * Reads storage on every access rather than using loginFailCodeLive, so it reflects the last
     * persisted code.
     */
    val loginFailCode: Int
        get() = dataStore.readIntSync(PreferenceKeys.LOGIN_FAIL_CODE)

    /**
     * Yields an empty string when userId holds null.
     */
    val myUID: String
        get() = userId.value ?: ""

    /**
     * Like loginFailCode, this is read from storage on each access. It also seeds
     * tokenDeviceIdLiveData.
     */
    val tokenDeviceId: String?
        get() = dataStore.readStringSync(PreferenceKeys.TOKEN_DEVICE_ID)

    val userTokenValue: String
        get() = userToken.value ?: ""

    /**
     * runBlocking makes this callable from plain code. The caller waits until the id is persisted.
     */
    fun setTokenDeviceId(deviceId: String) {
        runBlocking {
            tokenDeviceIdLiveData.postValue(deviceId)
            dataStore.saveData(PreferenceKeys.TOKEN_DEVICE_ID, deviceId)
        }
    }

    /**
     * tokenExpired calls this with an empty string to clear the token.
     */
    fun setUserToken(token: String) {
        runBlocking {
            userToken.postValue(token)
            dataStore.saveData(PreferenceKeys.USER_TOKEN, token)
        }
    }

    /**
     * Stores the validity code; exitAccount and tokenExpired pass -1.
     */
    fun setUserTokenValid(code: Int){
        runBlocking {
            userTokenValid.postValue(code)
            dataStore.saveData(PreferenceKeys.USER_TOKEN_VALID, code)
        }
    }


}
