/*
 * Decides whether the home screen's add-member tooltip may appear, and drives that tooltip's
 * lifecycle. A process-wide singleton holds an enable flag in LiveData. It sets that flag at
 * construction and in checkShowTime from two stored preferences: a first-enter flag and the last
 * time the app went to the background. Home scroll and drag callbacks hide or re-show the tooltip
 * through the nested AddMemberGuide. That class holds its anchor view weakly, waits for a global
 * layout, then posts itself to show the tooltip. A user dismissal, closeGuide, or a count above
 * one clears the enable flag and persists the first-enter flag as false.
 */
package com.heytap.familyguard.home

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.R
import com.heytap.familyguard.common.app.AppStatus
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.readLongSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.widget.FamilyToolTips
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 主页提示逻辑管理器
 */
class GuideManager private constructor() {

    companion object {

        /**
         * Window in milliseconds after dismissTime within which an add-member click is reported as
         * coming from the guide. For example, a click 4000 ms after dismissal counts, but one at
         * 12000 ms does not.
         */
        const val TIME_REPORT_GUIDE_ADD_MEMBER = 10000

        @JvmStatic
        val instance: GuideManager by lazy {
            GuideManager()
        }
    }

    /**
     * Written only through updateEnable, which uses postValue when called off the main thread.
     */
    var enable: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * True while the home list is dragged vertically; run and onMemberScrollEnd will not show the
     * tooltip while it is set.
     */
    private var verticalScrolling = false
    /**
     * Set by onHostDestroy while the tooltip is visible. While it is true, checkShowTime is
     * skipped and bind re-anchors regardless of the stored flag, until run shows the tooltip again
     * and resets it.
     */
    private var activityIsChangingConfigurations = false

    private val guideRunnable = AddMemberGuide()

    init {
        // A missing first-enter flag defaults to true, so a fresh install enables the guide.
        if (dataStore.readBooleanSync(PreferenceKeys.IS_FIRST_ENTER_IN_CURRENT_FAMILY, true)) {
            updateEnable(true)
        } else {
            // Otherwise the guide is re-enabled only after a long enough absence. A missing
            // timestamp reads as 0, so the gap equals the current time and passes.
            val lastShowTime = dataStore.readLongSync(PreferenceKeys.TIME_LAST_SHOW_APP, 0L)
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastShowTime >= AddMemberGuide.TIME_SHOW_ADD_MEMBER_GUIDE) {
                updateEnable(true)
                // The flag is written back as true so that a later bind treats the guide as
                // pending.
                GlobalScope.launch(Dispatchers.IO) {
                    dataStore.saveData(PreferenceKeys.IS_FIRST_ENTER_IN_CURRENT_FAMILY, true)
                }
            }
        }

        GlobalScope.launch(Dispatchers.Main) {
            // observeForever must be called on the main thread. Each time the active activity
            // count drops to zero, the background time is saved for the next gap check.
            AppStatus.activityActiveCount.observeForever {
                if (it != null && it == 0) {
                    updateShowAppTime()
                }
            }
        }
    }

    private fun updateEnable(enabled: Boolean) {
        // setValue is only allowed on the main thread; postValue hands the change over to it.
        if (this.isMainThread()) {
            enable.value = enabled
        } else {
            enable.postValue(enabled)
        }
    }

    fun checkShowTime() {
        //config变化过程中忽略
        if (activityIsChangingConfigurations) {
            return
        }
        // Applies the same gap test as init, but only while the guide is not already enabled.
        if (!dataStore.readBooleanSync(PreferenceKeys.IS_FIRST_ENTER_IN_CURRENT_FAMILY, true)) {
            if (enable.value != true) {
                val lastShowTime = dataStore.readLongSync(PreferenceKeys.TIME_LAST_SHOW_APP, 0L)
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastShowTime >= AddMemberGuide.TIME_SHOW_ADD_MEMBER_GUIDE) {
                    GlobalScope.launch(Dispatchers.IO) {
                        dataStore.saveData(PreferenceKeys.IS_FIRST_ENTER_IN_CURRENT_FAMILY, true)
                    }
                    updateEnable(true)
                }
            }
        }
    }

    /**
     * A count above one turns the guide off and persists that choice; counts of zero or one change
     * nothing.
     */
    fun checkSupport(count: Int) {
        if (count > 1) {
            updateEnable(false)
            GlobalScope.launch(Dispatchers.IO) {
                dataStore.saveData(PreferenceKeys.IS_FIRST_ENTER_IN_CURRENT_FAMILY, false)
            }
        }
    }

    /**
     * Does nothing unless the guide is enabled, so repeated calls do not rewrite the preference.
     */
    fun closeGuide() {
        if (enable.value == true) {
            guideRunnable.dismiss()
            updateEnable(false)
            GlobalScope.launch(Dispatchers.IO) {
                dataStore.saveData(PreferenceKeys.IS_FIRST_ENTER_IN_CURRENT_FAMILY, false)
            }
        }
    }

    fun onClickAddMember(context: Context) {
        // dismissTime starts at -1, so before any dismissal the first branch is skipped and only a
        // tooltip that is currently showing gets reported.
        if (guideRunnable.dismissTime > 0 && System.currentTimeMillis() - guideRunnable.dismissTime <= TIME_REPORT_GUIDE_ADD_MEMBER) {
            StatUtil.reportCountOnce(context, "id_click_guide_add_member")
        } else if (isShowAddMemberGuide()) {
            StatUtil.reportCountOnce(context, "id_click_immediate_guide_add_member")
        }
    }

    fun onHomeDragStart() {
        verticalScrolling = true
        guideRunnable.autoHide()
    }

    fun onHomeScrollEnd() {
        verticalScrolling = false
        guideRunnable.autoShow()
    }

    /**
     * Acts only while the tooltip is visible; otherwise the configuration-change flag keeps its
     * old value.
     */
    fun onHostDestroy(activityIsChangingConfigurations: Boolean) {
        if (isShowAddMemberGuide()) {
            guideRunnable.dismiss()
            this.activityIsChangingConfigurations = activityIsChangingConfigurations
        }
    }

    fun onMemberScrollEnd(recyclerView: RecyclerView) {
        // Re-shows only when the member list is back at scrollX 0 and no vertical drag is active.
        if (recyclerView.scrollX == 0 && !verticalScrolling) {
            guideRunnable.autoShow()
        }
    }

    private fun isMainThread(): Boolean {
        return Looper.getMainLooper() == Looper.myLooper()
    }

    fun bindAddMemberGuide(holder: HomeMemberHolder) {
        // Launched on Main because bind registers a view-tree listener.
        GlobalScope.launch(Dispatchers.Main) {
            guideRunnable.bind(holder.binding.root)
        }
    }

    fun clearGuideFlag() {
        // Resets both preferences so the next init or bind treats the family as newly entered.
        // Because updateEnable runs off the main thread here, it posts the value.
        GlobalScope.launch (Dispatchers.IO) {
            updateEnable(true)
            dataStore.saveData(PreferenceKeys.IS_FIRST_ENTER_IN_CURRENT_FAMILY, true)
            dataStore.saveData(PreferenceKeys.TIME_LAST_SHOW_APP, 0L)
        }
    }

    fun isShowAddMemberGuide() = guideRunnable.isShowing()

    fun onMemberDragStart() {
        guideRunnable.autoHide()
    }

    fun onShowInvite() {
        closeGuide()
    }

    fun updateShowAppTime() {
        GlobalScope.launch (Dispatchers.IO) {
            dataStore.saveData(PreferenceKeys.TIME_LAST_SHOW_APP, System.currentTimeMillis())
        }
    }

    /**
     * Holds the anchor view weakly and at most one tooltip. A global layout leads to run through
     * post, and run removes the listener and shows the tooltip if the manager allows it. A
     * dismissal the code did not start itself ends the guide through onDismiss.
     */
    class AddMemberGuide : Runnable, ViewTreeObserver.OnGlobalLayoutListener, PopupWindow.OnDismissListener {

        companion object {
            /**
             * Minimum gap in milliseconds between the last background time and now before the
             * guide is re-enabled.
             */
            const val TIME_SHOW_ADD_MEMBER_GUIDE = 864000000
        }

        private var anchorViewReference: WeakReference<View>? = null
        private var guideTips: FamilyToolTips? = null

        /**
         * Time of the last dismissal that reached onDismiss, or -1 before any; read by
         * onClickAddMember.
         */
        var dismissTime: Long = -1L

        fun addOnGlobalLayoutListener() {
            anchorViewReference?.get()?.apply {
                viewTreeObserver.addOnGlobalLayoutListener(this@AddMemberGuide)
            }
        }

        /**
         * The dismiss listener is detached first so this hide does not reach onDismiss and disable
         * the guide. The anchor is kept so autoShow can show the tooltip again.
         */
        fun autoHide() {
            guideTips?.apply {
                if (isShowing) {
                    setTipsOnDismissListener(null)
                    destroyView()
                    dismiss()
                    guideTips = null
                }
            }
        }

        fun autoShow() {
            // 先销毁已弹出的引导提示
            guideTips?.apply {
                if (isShowing) {
                    setTipsOnDismissListener(null)
                    destroyView()
                    dismiss()
                    guideTips = null
                }
            }
            // A new tooltip is built on each show. Touches outside it do not close it, and its
            // dismissal is routed to onDismiss.
            anchorViewReference?.get()?.let { view ->
                guideTips = FamilyToolTips(view.context).apply {
                    setContent(view.context.getString(R.string.invite_benifit))
                    setDismissOnTouchOutside(false)
                    setTipsOnDismissListener(this@AddMemberGuide)
                    show(view)
                }
            }
        }

        fun getAnchorView() = anchorViewReference?.get()

        suspend fun bind(view: View) {
            // During a configuration change the anchor is rebound unconditionally, restoring the
            // tooltip that onHostDestroy removed. Otherwise it is rebound only when the stored
            // flag still marks the guide as pending.
            if (instance.activityIsChangingConfigurations) {
                anchorViewReference = WeakReference(view)
                addOnGlobalLayoutListener()
            } else {
                if (dataStore.readBooleanSync(PreferenceKeys.IS_FIRST_ENTER_IN_CURRENT_FAMILY, true)) {
                    anchorViewReference = WeakReference(view)
                    addOnGlobalLayoutListener()
                }
            }
        }

        /**
         * Unlike autoHide, this also drops the anchor, so autoShow shows nothing until bind runs
         * again.
         */
        fun dismiss() {
            guideTips?.apply {
                if (isShowing) {
                    destroyView()
                    setTipsOnDismissListener(null)
                    anchorViewReference = null
                    guideTips = null
                    dismiss()
                }
            }
        }

        /**
         * Internal closes detach this listener first, so it is reached only by other dismissals.
         * It records the time, disables the guide and persists the flag.
         */
        override fun onDismiss() {
            anchorViewReference = null
            guideTips = null
            dismissTime = System.currentTimeMillis()
            instance.updateEnable(false)
            GlobalScope.launch(Dispatchers.IO) {
                dataStore.saveData(PreferenceKeys.IS_FIRST_ENTER_IN_CURRENT_FAMILY, false)
            }
        }

        override fun onGlobalLayout() {
            // Posting defers the show until the current layout pass has finished.
            anchorViewReference?.get()?.post(this)
        }

        override fun run() {
            val view = anchorViewReference?.get()
            view?.let {
                // Removing the listener makes the tooltip show once per bind rather than on every
                // layout.
                if (it.viewTreeObserver.isAlive) {
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else if (it.viewTreeObserver.isAlive) {
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
            instance.run {
                // Only an explicit false stops here; a null value lets the show go ahead.
                if (enable.value == false) return
                if (verticalScrolling) return
                guideTips?.apply {
                    if (isShowing) return
                }
                // Showing clears the configuration-change flag, so later checkShowTime calls take
                // effect again.
                if (view != null) {
                    autoShow()
                    activityIsChangingConfigurations = false
                }
            }
        }

        /**
         * Returns false when no tooltip exists.
         */
        fun isShowing(): Boolean {
            guideTips?.apply {
                return isShowing
            }
            return false
        }
    }
}
