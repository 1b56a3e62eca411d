/*
 * Fills in the hooks of the shared app-limit edit dialog for AppInfoBean items, logging through
 * OppoLog. The dialog and its nested panel fragment both take the view model from the host
 * activity, so they share one instance. The panel recolours its enclosing bottom sheet and
 * navigation bar to the theme's panelBackground colour each time it is shown.
 */
package com.heytap.familyguard.applimit.ui

import com.coui.appcompat.theme.AttrColorUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.coloros.timemanagement.applimit.AbsAppLimitEditDialogFragment
import com.coloros.timemanagement.applimit.viewmodels.AbsAppLimitSettingViewModel
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModel
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModelFactory
import com.heytap.familyguard.common.log.OppoLog
import dagger.hilt.android.AndroidEntryPoint
import com.coui.appcompat.R.attr as ColorResIds
import com.coloros.timemanagement.model.AppInfoBean
import javax.inject.Inject

@AndroidEntryPoint
class AppLimitEditDialogFragment : AbsAppLimitEditDialogFragment<AppInfoBean, AppInfoBean>() {

    @Inject
    lateinit var appLimitViewModelFactory: AppLimitSettingViewModelFactory
    override fun getViewModel(activity: FragmentActivity):
            AbsAppLimitSettingViewModel<AppInfoBean, AppInfoBean> {
        // Activity scope lets the dialog read what the panel and the add-list screen stored.
        return ViewModelProvider(activity,)[AppLimitSettingViewModel::class.java]
    }

    override fun logd(tag: String, message: String) {
        OppoLog.d(tag, message)
    }

    @AndroidEntryPoint
    class AppLimitEditPanelFragment :
        AbsAppLimitEditDialogFragment.AbsAppLimitEditPanelFragment<AppInfoBean, AppInfoBean>() {
        @Inject
        lateinit var appLimitViewModelFactory: AppLimitSettingViewModelFactory

        override fun onShow(isShowing: Boolean?) {
            super.onShow(isShowing)
            // tint the enclosing bottom sheet panel and navigation bar
            val dialog = (parentFragment as? COUIBottomSheetDialogFragment)?.dialog as? COUIBottomSheetDialog
            // Nothing is tinted when the parent is not a COUI bottom sheet dialog fragment or its
            // dialog has another type.
            dialog?.let {
                it.setPanelBackgroundTintColor(AttrColorUtil.getAttrColor(it.context, ColorResIds.panelBackground))
                it.setNavColor(AttrColorUtil.getAttrColor(it.context, ColorResIds.panelBackground))
            }
        }

        override fun createContentFragment(): AbsAppLimitEditDialogFragment<AppInfoBean, AppInfoBean> =
            AppLimitEditDialogFragment()

        override fun getViewModel(activity: FragmentActivity):
                AbsAppLimitSettingViewModel<AppInfoBean, AppInfoBean> =
            ViewModelProvider(activity,)[AppLimitSettingViewModel::class.java]

        /**
         * Returns 0 here, not a colour resource as in the add-list panel.
         */
        override fun getSettingOkButtonColorResId(): Int = 0
    }
}
