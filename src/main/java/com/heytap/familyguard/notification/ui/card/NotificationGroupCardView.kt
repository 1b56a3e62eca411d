/*
 * Displays a group notification about one family member and keeps its buttons in step with whether
 * that member is still in the local database. updateData looks the member up off the main thread.
 * If the member is gone, the card switches to a disabled "exited" button; otherwise the card
 * observes the family's member-list LiveData, and the observer repeats the check on every
 * emission. memberId and memberListData are shared between updateData, the observer and the
 * attach/detach callbacks. Observation is active only while the view is attached to a window. A
 * button result with code 9997 also switches the card to the exited state.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationGroupCardView : NotificationCommonCardView {

    /**
     * This is the LiveData currently observed. It stays null until the background lookup in
     * updateData finds the member.
     */
    private var memberListData: LiveData<List<FamilyMemberOV>>? = null
    /**
     * Holds the id of the member shown on this card; the observer reads it each time the list
     * changes.
     */
    private var memberId: String? = null


    /**
     * The emitted list itself is ignored; each emission re-queries the member by memberId.
     * Database work runs on GlobalScope's default dispatcher, and view changes are switched back
     * to Main.
     */
    private var memberObserver = Observer<List<FamilyMemberOV>> {
        memberId?.let {
            GlobalScope.launch {
                val member =
                    AppDatabase.getInstance(context).familyMemberDao().getMember(it)
                if (member == null) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // 已退出，按钮置灰
                        updateVerifiedExitedView()
                    }
                } else {
                    // 未退出时，若自己不是管理员则切换按钮状态
                    val familyId = SingletonRepository.getInstance().familyId.value ?: 0L
                    val myMember =
                        AppDatabase.getInstance(context).familyMemberDao()
                            .getSelfMember(familyId.toString())
                    GlobalScope.launch(Dispatchers.Main) {
                        if (myMember != null) {
                            // Only a non-manager triggers enableButton(2). If the user is a
                            // manager, or no self member is found, the buttons are left as they
                            // are.
                            if (!myMember.isManager) {
                                enableButton(2)
                            }
                        }
                    }
                }
            }
        }
    }

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * The base is notified with the index only. After that, code 9997 wins; otherwise index 0 or 1
     * is passed straight to enableButton, and any other index changes nothing.
     */
    override fun onButtonClick(index: Int, code: Int) {
        super.onButtonClick(index)
        // 9997: 成员已退出
        if (code == 9997) {
            updateVerifiedExitedView()
        } else {
            when (index) {
                0 -> {
                    enableButton(0)
                }
                1 -> {
                    enableButton(1)
                }
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is still null if the lookup in updateData has not finished; in that case
        // observation starts when that lookup completes instead.
        memberListData?.observeForever(memberObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // observeForever is not lifecycle-aware, so the observer is unregistered here and
        // whenever the card is rebound.
        memberListData?.removeObserver(memberObserver)
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        binding.tvDetail.text = context.resources.getString(
            R.string.notification_detail_group_tips,
            notificationDetail.userName
        )
        // memberId is set before the old LiveData is dropped, so any observer run that is still
        // pending checks the new member.
        memberId = notificationDetail.userId
        memberListData?.removeObserver(memberObserver)
        memberListData = null
        GlobalScope.launch {
            val member =
                AppDatabase.getInstance(context).familyMemberDao().getMember(notificationDetail.userId)
            if (member == null) {
                //退出,按钮不能点击
                GlobalScope.launch(Dispatchers.Main) {
                    updateVerifiedExitedView()
                }
            } else {
                val familyId = SingletonRepository.getInstance().familyId.value ?: 0L
                val data = AppDatabase.getInstance(context).familyMemberDao()
                    .getAllFamilyMemberLiveData(familyId.toString())
                GlobalScope.launch(Dispatchers.Main) {
                    // The observer is removed again on Main because a newer updateData may have
                    // assigned its own LiveData while this lookup was running.
                    memberListData?.removeObserver(memberObserver)
                    memberListData = data
                    // When the view is detached, the data is only stored here, and
                    // onAttachedToWindow starts observing it later.
                    if (isAttachedToWindow) {
                        data.observeForever(memberObserver)
                    }
                }
            }

        }

    }

    /**
     * Shows the button row with a single disabled agree button carrying the exited label. The row
     * is shown even if it was hidden before.
     */
    fun updateVerifiedExitedView() {
        binding.btnAgree.visibility = View.VISIBLE
        binding.llButton.visibility = View.VISIBLE
        binding.dividerLine.visibility = View.GONE
        binding.btnRefuse.visibility = View.GONE
        binding.btnAgree.isEnabled = false
        binding.btnAgree.text = resources.getString(R.string.notification_detail_group_exited)
    }
}
