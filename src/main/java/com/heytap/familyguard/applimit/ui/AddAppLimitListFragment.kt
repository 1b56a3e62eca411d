/*
 * Fills in the hooks of the shared add-app-limit list screen for AppInfoBean items: OppoLog
 * logging, the view model and two list adapters. The view model is taken from the host activity,
 * so this fragment and its panel share one instance. A picked app reaches the view model only
 * through the full-list adapter, while the search adapter just refreshes the list. The nested
 * panel fragment hosts this screen in a bottom sheet and tints that sheet each time it is shown.
 */
package com.heytap.familyguard.applimit.ui

import com.coui.appcompat.theme.AttrColorUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.applimit.AbsAddAppLimitListAdapter
import com.coloros.timemanagement.applimit.AbsAddAppLimitListFragment
import com.coloros.timemanagement.applimit.viewmodels.AbsAppLimitSettingViewModel
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.applimit.adapters.AddLimitAppListAdapter
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModel
import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModelFactory
import com.heytap.familyguard.common.log.OppoLog
import dagger.hilt.android.AndroidEntryPoint
import com.coui.appcompat.R.attr as ColorResIds
import com.coloros.timemanagement.R.color as SettingColorIds
import com.coloros.timemanagement.model.AppInfoBean
import javax.inject.Inject

@AndroidEntryPoint
class AddAppLimitListFragment : AbsAddAppLimitListFragment<AppInfoBean, AppInfoBean>() {

    @Inject
    lateinit var appLimitViewModelFactory: AppLimitSettingViewModelFactory

    override fun logd(tag: String, message: String) {
        OppoLog.d(tag, message)
    }

    override fun getViewModel(activity: FragmentActivity):
            AbsAppLimitSettingViewModel<AppInfoBean, AppInfoBean> {
        // Scoped to the activity, not the fragment, so the selection stored here is seen by the
        // panel fragment too.
        return ViewModelProvider(activity)[AppLimitSettingViewModel::class.java]
    }

    override fun getSearchAdapter(): AbsAddAppLimitListAdapter<AppInfoBean, out RecyclerView.ViewHolder> {
        // On a search selection the list is redrawn and the action button is enabled only while
        // the selection is non-empty; the selection is not written to the view model.
        return AddLimitAppListAdapter {
            notifyAdapter()
            updateFuncButton(it.isNotEmpty())
        }
    }

    override fun getAppListAdapter(): AbsAddAppLimitListAdapter<AppInfoBean, out RecyclerView.ViewHolder> {
        return AddLimitAppListAdapter {
            // Stores the selection in the shared view model before toggling the button, so the
            // panel can read it later.
            viewModel.selectedApp = it
            updateFuncButton(it.isNotEmpty())
        }
    }

    @AndroidEntryPoint
    class AddAppLimitListPanelFragment :
        AbsAddAppLimitListFragment.AbsAddAppLimitListPanelFragment<AppInfoBean, AppInfoBean>() {
        @Inject
        lateinit var appLimitViewModelFactory: AppLimitSettingViewModelFactory

        /**
         * Runs after the base class handles showing, then recolours the panel.
         */
        override fun onShow(isShowing: Boolean?) {
            super.onShow(isShowing)
            // tint the enclosing bottom sheet panel and navigation bar
            val dialog = (parentFragment as? COUIBottomSheetDialogFragment)?.dialog as? COUIBottomSheetDialog
            dialog?.let {
                it.setPanelBackgroundTintColor(AttrColorUtil.getAttrColor(it.context, ColorResIds.panelBackground))
                // The navigation bar takes the same panelBackground colour, so it matches the
                // panel.
                it.setNavColor(AttrColorUtil.getAttrColor(it.context, ColorResIds.panelBackground))
            }
        }

        /**
         * Each call returns a new content fragment.
         */
        override fun createContentFragment(): AbsAddAppLimitListFragment<AppInfoBean, AppInfoBean> =
            AddAppLimitListFragment()

        override fun getSettingOkButtonColorResId(): Int = SettingColorIds.okButtonColor

        override fun getViewModel(activity: FragmentActivity):
                AbsAppLimitSettingViewModel<AppInfoBean, AppInfoBean> =
            ViewModelProvider(activity)[AppLimitSettingViewModel::class.java]
    }
}
