/*
 * Supplies the device's VAID and OUID identifiers, keeping them in memory fields, in a LiveData
 * seeded from DataStore, and in DataStore itself. init() replaces the helper, initializes it and
 * starts a background job that first checks for an SDK-level change and then warms both
 * identifiers. getVaidString(true) and getOuid can block the calling thread for up to DELAY_TIME
 * milliseconds while waiting for the helper's callback. A VAID is looked up in memory first, then
 * in the LiveData, then through the helper, with a random UUID on non-Oplus devices; a new value
 * is written back through setVaid.
 */
package com.heytap.familyguard.common.openid

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readIntSync
import com.heytap.familyguard.common.extension.readStringSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.common.utils.OsUtils
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@SuppressLint("StaticFieldLeak")
object OpenIdManager {

    const val TAG = "OpenIdManager"
    private val context = BaseApplication.context
    /**
     * Calls made before init() use this instance, whose init() has not run; init() swaps in a
     * fresh helper from generateOpenIdHelper.
     */
    private var openIdHelper: IOpenIdHelper = OplusOpenIdHelper(context)

    @Volatile
    private var initSuccess: Boolean = false

    @Volatile
    private var vaid: String? = null

    @Volatile
    private var ouid = ""

    const val DELAY_TIME = 2000L

    /**
     * Read synchronously from DataStore when the object is first touched; setVaid later updates it
     * with postValue, so value can lag until the main thread handles the post.
     */
    var vaidLiveData = MutableLiveData<String?>(getVaid())

    /**
     * update openid if from system upgrade
     */
    private suspend fun updateOpenId() {
        val systemVersion = dataStore.readIntSync(PreferenceKeys.SYSTEM_VERSION)
        val currentVersion = Build.VERSION.SDK_INT
        OppoLog.i(TAG, "updateOpenId systemVersionCache:$systemVersion $currentVersion")
        // -1 is taken to mean no level has been stored yet: the current level is recorded and the
        // upgrade check is skipped on this run.
        if (systemVersion == -1) {
            dataStore.saveData(PreferenceKeys.SYSTEM_VERSION, currentVersion)
            return
        }
        // SYSTEM_VERSION is rewritten when the SDK level changes, so this compares against the
        // previous SDK level.
        if (systemVersion == 28 && currentVersion != 28) {
            OppoLog.i(TAG, "updateOpenId upgrade")
            val vaidStringReal = getVaidStringReal()
            // The helper may report an empty string, and that must not overwrite a stored VAID.
            if (vaidStringReal?.isNotEmpty() == true) {
                vaid = vaidStringReal
                setVaid(vaidStringReal)
            }
        }
        if (systemVersion != currentVersion) {
            dataStore.saveData(PreferenceKeys.SYSTEM_VERSION, currentVersion)
        }
    }

    fun getOuid(): String {
        if (ouid.isNotEmpty()) {
            return ouid
        }
        if (!initSuccess) {
            init()
        }
        // The callback releases the latch; if it never comes, await gives up after 2000 ms and
        // ouid stays empty, so the next call asks the helper again.
        val countLaunch = CountDownLatch(1)
        val openIdCallback = object : IOpenIdHelper.IOnOpenIdCallback {
            override fun onOpenIdCallback(openId: String) {
                ouid = openId
                countLaunch.countDown()
            }
        }
        openIdHelper.getOuid(openIdCallback)
        countLaunch.await(DELAY_TIME, TimeUnit.MILLISECONDS)
        return ouid
    }


    fun getVaidString(fromSDK: Boolean): String {
        // This path never calls init() or the helper. It returns the memory value, else the
        // LiveData value, else "".
        if (!fromSDK) {
            return if (vaid.isNullOrEmpty()) {
                vaidLiveData.value ?: ""
            } else {
                vaid ?: ""
            }
        }

        if (!initSuccess) {
            init()
        }


        var open = vaid
        // For example, with vaid null and LiveData holding "abc", "abc" is returned without
        // filling vaid, so later calls read the LiveData again.
        if (open.isNullOrEmpty()) {
            //get vaid from datastore
            open = vaidLiveData.value
            if (!open.isNullOrEmpty()) {
                OppoLog.d(TAG, "get vaid from datastore")
                return open
            }
            open = getVaidStringReal()
        }
        // Memory is set before the async save so later calls skip the helper; a UUID fallback is
        // persisted here as well. Only a new value is saved: each save holds an IO thread until
        // the DataStore, which writes on IO too, is done, so a save per request starved IO.
        open?.let {
            if (it.isNotEmpty() && it != vaid) {
                vaid = it
                GlobalScope.launch(Dispatchers.IO) {
                    setVaid(it)
                }
            }
        }
        return open ?: ""
    }

    /**
     * The job started by getVaidStart calls getVaidString(true) and can see initSuccess still
     * false. Its call to init() then waits on this monitor until the first init() returns, and it
     * sees true.
     */
    @Synchronized
    fun init() {
        if (this.initSuccess) {
            return
        }
        openIdHelper = generateOpenIdHelper(context)
        openIdHelper.init()
        getVaidStart()
        this.initSuccess = true
    }

    private fun getVaidStringReal(): String? {
        // set default
        val openIDArray = arrayOf<String?>("")
        val countLaunch = CountDownLatch(1)
        val openIdCallback = object : IOpenIdHelper.IOnOpenIdCallback {
            override fun onOpenIdCallback(openId: String) {
                openIDArray[0] = openId
                countLaunch.countDown()
            }
        }
        openIdHelper.getVaid(openIdCallback)
        countLaunch.await(DELAY_TIME, TimeUnit.MILLISECONDS)
        var vaidStringRet = openIDArray[0]
        OppoLog.d(TAG, "OpenIdManager get va from sdk: ${SensitiveLog.encryptDataSynchronized(vaidStringRet)}")


        // fall back to a random UUID when the sdk gives nothing on a non-Oplus device
        if (vaidStringRet.isNullOrEmpty() && !OsUtils.isOplusDevice()) {
            vaidStringRet = UUID.randomUUID().toString()
            OppoLog.d(TAG, "get va from UU  ${SensitiveLog.encryptDataSynchronized(vaidStringRet)}")
        }
        return vaidStringRet
    }

    private fun getVaid(): String? {
        // This is a blocking read and runs when vaidLiveData is initialized.
        return dataStore.readStringSync(PreferenceKeys.VAID)
    }

    private fun getVaidStart() {
        GlobalScope.launch(Dispatchers.IO) {
            // Runs before getVaidString so that an upgrade refresh of vaid lands in memory before
            // it is read there.
            updateOpenId()
            getVaidString(true)
            getOuid()
        }
    }

    fun generateOpenIdHelper(context: Context): IOpenIdHelper {
        return OplusOpenIdHelper(context)
    }

    fun setVaid(vaid: String) {
        // Blocks the caller until the DataStore save finishes; postValue lets this run off the
        // main thread.
        runBlocking {
            vaidLiveData.postValue(vaid)
            dataStore.saveData(PreferenceKeys.VAID, vaid)
        }
    }
}
