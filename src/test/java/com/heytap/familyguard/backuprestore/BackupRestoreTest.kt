/*
 * Drives the backup and restore plugins under Robolectric, against a stub server, with the same
 * lifecycle calls the host makes. Each plugin class is read from FamilyBRPluginService's meta-data
 * and built by reflection, so the tests go through the class names that service declares. A backup
 * puts the user notice in the data store and signs in through the shared SingletonRepository and
 * the login call. It then runs onCreate, onPrepare, onBackup and onDestroy in that order and
 * clears the privacy agreement. A restore runs the same steps on the restore plugin, and both take
 * their engine paths from the temporary folder.
 */
package com.heytap.familyguard.backuprestore

import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.readStringSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.network.ILoginService
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.stubserver.StubServer
import com.oplus.backup.sdk.common.host.BREngineConfig
import com.oplus.backup.sdk.component.BRPluginHandler
import com.oplus.backup.sdk.component.BRPluginService
import com.oplus.backup.sdk.component.plugin.BackupPlugin
import com.oplus.backup.sdk.component.plugin.RestorePlugin
import com.oplus.backup.sdk.host.listener.ProgressHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The system backup app backs the app up on the old phone and restores it on a new one, through
 * the plugins the app's backup service names.
 */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    /**
     * A fresh folder per test, so no test sees files another one wrote.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()
    private val session get() = SingletonRepository.instance
    /**
     * A getter, so each use builds a new config; both paths are the folder root, which the backup
     * and the restore plugins therefore share.
     */
    private val engine get() = BREngineConfig(folder.root.path, folder.root.path)

    @Before
    fun setUp() {
        // The login call in signIn is answered by this stub server.
        StubServer.start()
    }

    /**
     * Looks up the class name stored under key in the service's meta-data and builds it with its
     * no-argument constructor; without GET_META_DATA the metaData bundle would be null and the !!
     * would throw.
     */
    private fun plugin(key: String): Any {
        val service = app.packageManager.getServiceInfo(
            ComponentName(app, FamilyBRPluginService::class.java), PackageManager.GET_META_DATA)
        return Class.forName(service.metaData.getString(key)!!).getDeclaredConstructor().newInstance()
    }

    /**
     * Sets the shared session's id, token and fail code, then idles the main looper so anything
     * those setters queued there has run before the test goes on.
     */
    private fun account(userId: String, token: String, failCode: Int) {
        runBlocking { session.setUserId(userId) }
        session.setUserToken(token)
        session.setLoginFailCode(failCode)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Signs in as the app does: the account's token goes to the app's store, the login call gives the user id. */
    private fun signIn(token: String): String {
        // The token is in place before the login request goes out; the user id comes from the stub
        // server's answer, not from the caller.
        session.setUserToken(token)
        shadowOf(Looper.getMainLooper()).idle()
        val userId = runBlocking {
            ApiService.create(ILoginService::class.java).requestLogin(LoginRequestParams(vaId = "vaid")).body()!!.data!!.userId
        }
        // Stores the returned id with fail code -200, the same code the already signed-in phone of
        // the last test is given.
        account(userId, token, -200)
        return userId
    }

    /** Backs up a phone whose user accepted the notice and signed in; gives the user id and the items backed up. */
    private fun backUpOldPhone(token: String): Pair<String, Int> {
        runBlocking {
            // The notice flag and agreement version are saved before the backup runs; the first
            // test reads the notice back after restore as BACKUP_IS_SHOW_NOTICE.
            dataStore.saveData(PreferenceKeys.IS_SHOW_USER_NOTICE, true)
            dataStore.saveData(PreferenceKeys.USER_AGREEMENT_VERSION, 4)
        }
        val userId = signIn(token)
        val backup = plugin(BRPluginService.META_BACKUP_PLUGIN) as BackupPlugin
        val progress = BRPluginHandler()
        backup.onCreate(app, progress, engine)
        // MAX_COUNT from onPrepare is the number of items, and the handler must show the same
        // number as completed once onBackup returns.
        val items = backup.onPrepare(Bundle()).getInt(ProgressHelper.MAX_COUNT)
        backup.onBackup(Bundle())
        assertEquals(items, progress.progress.getInt(ProgressHelper.COMPLETED_COUNT))
        // A BR_RESULT of 1 is what these tests take as success; the unwritable-file test expects
        // 2.
        assertEquals(1, backup.onDestroy(Bundle()).getInt(ProgressHelper.BR_RESULT))
        // Clears the agreement after backup so the restore side starts without it.
        runBlocking { DeclarationRepo().clearPrivacyAgreement() }
        return userId to items
    }

    private fun restore(): Bundle {
        val restore = plugin(BRPluginService.META_RESTORE_PLUGIN) as RestorePlugin
        restore.onCreate(app, BRPluginHandler(), engine)
        restore.onPrepare(Bundle())
        restore.onRestore(Bundle())
        return restore.onDestroy(Bundle())
    }

    @Test
    fun aNewPhoneGetsTheAccountAndAcceptedNoticeBack() {
        val (userId, items) = backUpOldPhone("old-phone-token")
        // Empty id and token with fail code -1 leave the session with no account before the
        // restore runs.
        account("", "", -1)

        val result = restore()
        assertEquals(items, result.getInt(ProgressHelper.COMPLETED_COUNT))
        assertEquals(1, result.getInt(ProgressHelper.BR_RESULT))
        // Restored values are read from the BACKUP_ keys, not from the session.
        assertEquals(userId, dataStore.readStringSync(PreferenceKeys.BACKUP_USERID))
        assertTrue(dataStore.readBooleanSync(PreferenceKeys.BACKUP_IS_SHOW_NOTICE))
    }

    @Test
    fun aBackupThatCannotWriteItsFileIsReportedAsFailed() {
        val backup = plugin(BRPluginService.META_BACKUP_PLUGIN) as BackupPlugin
        // A plain file, not a directory, is given as the first engine path, so the backup has
        // nowhere to write its file and onDestroy reports 2.
        backup.onCreate(app, BRPluginHandler(), BREngineConfig(folder.newFile().path, folder.root.path))
        backup.onPrepare(Bundle())
        backup.onBackup(Bundle())
        assertEquals(2, backup.onDestroy(Bundle()).getInt(ProgressHelper.BR_RESULT))
    }

    @Test
    fun aPhoneAlreadySignedInKeepsItsOwnAccount() {
        backUpOldPhone("other-old-phone-token")
        // Another account is signed in before restore, so the restored id must not be kept and
        // BACKUP_USERID stays empty.
        account("200000099", "token-new", -200)

        restore()
        assertEquals("", dataStore.readStringSync(PreferenceKeys.BACKUP_USERID))
    }
}
