package com.coloros.sharescreen

import android.content.Intent
import com.coloros.sharescreen.connecting.initiator.view.PrivacyPageActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The privacy page of a share started from the SDK: it needs to know which page follows it. */
@RunWith(RobolectricTestRunner::class)
class PrivacyPageTest {

    @Test
    fun aPageWithoutItsNextStepCloses() {
        val intent = Intent("sharescreen.intent.action.PRIVACY_PAGE").putExtra("extra_next_flag", 0)
        val activity = Robolectric.buildActivity(PrivacyPageActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
    }
}
