package com.heytap.familyguard.health.fall

import android.content.Intent
import android.os.Bundle
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.common.log.OppoLog
import dagger.hilt.android.AndroidEntryPoint

/**
 * Full-screen host of the fall alert. The alert itself is TumbleReminderPanelFragment, shown in a
 * bottom sheet; the panel reads the instruction from this activity's intent and finishes the
 * activity when the sheet is dismissed.
 */
@AndroidEntryPoint
class TumbleReminderActivity : Hilt_TumbleReminderActivity() {
    private var panelFragment: TumbleReminderPanelFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OppoLog.i(TAG, "onCreate")
        // After a re-creation the sheet is restored by the fragment manager; only its panel is
        // looked up again.
        val sheet = supportFragmentManager.findFragmentByTag(PANEL_TAG) as? COUIBottomSheetDialogFragment
        if (sheet != null) {
            panelFragment = sheet.mainPanelFragment as? TumbleReminderPanelFragment
            return
        }
        val panel = TumbleReminderPanelFragment()
        panelFragment = panel
        COUIBottomSheetDialogFragment().apply {
            setMainPanelFragment(panel)
            setIsShowInMaxHeight(true)
        }.show(supportFragmentManager, PANEL_TAG)
    }

    /**
     * A second fall alert while this one is open replaces the panel's content.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        OppoLog.i(TAG, "onNewIntent")
        setIntent(intent)
        panelFragment?.takeIf { it.view != null }?.setNewIntent(intent)
    }

    companion object {
        private const val TAG = "TumbleReminderActivity"
        private const val PANEL_TAG = "tumble_reminder_panel"
    }
}
