/*
 * Checks that an accepted privacy notice survives a backup and restore. Restores feed JSON through
 * RestoreHelper.readBackupState and restoreData, and a new DeclarationViewModel then reports
 * whether the notice counts as accepted. Each test starts from a cleared agreement, so no earlier
 * test's state leaks in. The last test runs the other direction, writing a backup from the current
 * state with BackupHelper and reading it back.
 */
package com.heytap.familyguard.privacy

import com.coloros.timemanagement.TimeFamily
import com.heytap.familyguard.backuprestore.BackupHelper
import com.heytap.familyguard.backuprestore.RestoreHelper
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.privacy.data.DeclarationRepo
import com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The privacy notice a user accepted on the old phone comes back with a restored backup, but only
 * for the notice version and app versions the restore knows; the start screen asks again otherwise.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class PrivacyNoticeRestoreTest {

    @Before
    fun newPhone() {
        // Clears the stored agreement so every test starts as a phone on which nothing was
        // accepted.
        runBlocking { DeclarationRepo().clearPrivacyAgreement() }
    }

    /** What the privacy screen's view model reports on start. */
    private fun noticeAcceptedOnStart(): Boolean? {
        // A new view model each time, so the answer reflects stored state and not a cached value.
        val viewModel = DeclarationViewModel(RuntimeEnvironment.getApplication(), DeclarationRepo())
        viewModel.getSources()
        // getSources loads the state asynchronously, so this waits until the LiveData holds a
        // value.
        return TimeFamily.await({ viewModel.isShowUserNotice().value }) { it != null }
    }

    /**
     * Returns restoreData's count of restored items: 1 for an accepted backup, 0 for an unreadable
     * one.
     */
    private fun restore(json: String): Int =
        RestoreHelper.restoreData(RestoreHelper.readBackupState(ByteArrayInputStream(json.toByteArray())))

    @Test
    fun acceptedNoticeOfVersionFourIsRestored() {
        // Notice version "4" with app version 16000000 is accepted and restored.
        assertEquals(1, restore("""{"isShowUserNotice":true,"userAgreementVersion":"4","appVersionCode":16000000,"backupCount":1}"""))
        assertEquals(true, noticeAcceptedOnStart())
        // the backup's values are used once
        runBlocking { DeclarationRepo().clearPrivacyAgreement() }
        assertEquals(false, noticeAcceptedOnStart())
    }

    @Test
    fun olderNoticeVersionOrNewerAppIsAskedAgain() {
        restore("""{"isShowUserNotice":true,"userAgreementVersion":"3","appVersionCode":16000000,"backupCount":1}""")
        // Notice version "3" is not carried over.
        assertEquals(false, noticeAcceptedOnStart())
        restore("""{"isShowUserNotice":true,"userAgreementVersion":"4","appVersionCode":16000001,"backupCount":1}""")
        // App version 16000001, one above the accepted backup's, is not carried over either.
        assertEquals(false, noticeAcceptedOnStart())
    }

    @Test
    fun unreadableBackupRestoresNothing() {
        // Malformed JSON restores nothing and leaves the notice unaccepted.
        assertEquals(0, restore("{not json"))
        assertEquals(false, noticeAcceptedOnStart())
    }

    @Test
    fun backupWrittenOnTheOldPhoneCarriesTheNotice() {
        val viewModel = DeclarationViewModel(RuntimeEnvironment.getApplication(), DeclarationRepo())
        // Plays the old phone, which accepts the notice and waits until the view model reports it.
        viewModel.setShowUserNotice(true)
        TimeFamily.await({ viewModel.isShowUserNotice().value }) { it == true }
        // Read before writing, so the comparison uses the version that was current when the backup
        // was made.
        val version = BackupHelper.getUserAgreementVersion()
        val out = ByteArrayOutputStream()
        val data = BackupHelper.getBackupData()
        // writeBackupState must report the same count that the backup data carries in
        // backupMoveCount.
        assertEquals(data.backupMoveCount, BackupHelper.writeBackupState(out, data))

        // Clearing first means the values checked below can only come from the written bytes.
        runBlocking { DeclarationRepo().clearPrivacyAgreement() }
        val restored = RestoreHelper.readBackupState(ByteArrayInputStream(out.toByteArray()))
        assertEquals(true, restored.isShowUserNotice)
        // The backup stores the version as a string, so the expected value is converted before
        // comparing.
        assertEquals(version.toString(), restored.userAgreementVersion)
    }
}
