/*
 * Renders a family member's health data as a card on the member detail screen, with an error
 * banner when the data could not be fetched or shared. `render` turns a `HealthDataBean` and
 * subscribe type into a list, then shows one of four things: a loading state, a no-data view, one
 * large `HealthCardView`, or a two-column grid of `HealthSmallCardView` items fed by
 * `MultiHealthIndexAdapter`. It then decides whether to show the error tips banner, using
 * `generateErrorTips` to map query-limit and client fitness states to text, an optional button and
 * a numeric reason. `inflateContentView` fills the view fields that `render` depends on; before
 * that, `render`'s null-safe calls change nothing. The last bean, subscribe type and error flag
 * are cached so that unchanged data is not drawn again.
 */
package com.heytap.familyguard.member.ui.card

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.ConfigUtil
import com.heytap.familyguard.health.databinding.MemberDetailHealthRecyclerviewBinding
import com.heytap.familyguard.health.models.HealthDataBean
import com.heytap.familyguard.health.models.IHealth
import com.heytap.familyguard.health.ui.HealthCardView
import com.heytap.familyguard.health.ui.HealthSmallCardView
import com.heytap.familyguard.health.utils.HealthUtils
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.map.ui.ErrorInfoTipsCardView
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.bean.ErrorTipsDataBean
import com.heytap.familyguard.member.data.MemberCommonViewHolder
import com.heytap.familyguard.common.R as CommonR
import com.heytap.familyguard.health.R as HealthR

/**
 * Detail card for health data, reported to the tips view and list as view type 6.
 */
class MemberDetailHealthCardView : MemberDetailCommonCardView {

    /**
     * Holder used by the member detail list to carry this whole card as one row.
     */
    class MemberHealthViewHolder(val view: MemberDetailHealthCardView) : MemberCommonViewHolder(view)

    /**
     * Holder for a single small health card inside the grid.
     */
    private class HealthHolder(val view: HealthSmallCardView) : RecyclerView.ViewHolder(view)

    /**
     * Both diff callbacks return false, so DiffUtil treats every new list as all-new items and
     * each `submitList` rebinds every row.
     */
    private class MultiHealthIndexAdapter :
        ListAdapter<IHealth, HealthHolder>(object : DiffUtil.ItemCallback<IHealth>() {
            override fun areItemsTheSame(oldItem: IHealth, newItem: IHealth): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: IHealth, newItem: IHealth): Boolean {
                return false
            }
        }) {
        // The inflated root is cast to `HealthSmallCardView`. That layout's root must be that
        // class, or this throws `ClassCastException`.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HealthHolder {
            return HealthHolder(
                LayoutInflater.from(parent.context).inflate(
                    HealthR.layout.small_card_view,
                    parent,
                    false
                ) as HealthSmallCardView
            )
        }

        override fun onBindViewHolder(holder: HealthHolder, position: Int) {
            holder.view.render(getItem(position))
        }
    }

    /**
     * Chains to the three-argument constructor with no attributes and default style 0.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Public so callers can reach the banner. It is taken from `parentBinding.errorTips` in
     * `inflateContentView` and stays null until then.
     */
    var errorTipsView: ErrorInfoTipsCardView? = null
    private var healthCardView: HealthCardView? = null
    private var recyclerCardsView: COUIRecyclerView? = null
    private var indexAdapter: MultiHealthIndexAdapter? = null
    private var noHealthDataView: ConstraintLayout? = null
    /**
     * Previous-render state read by `needRefreshImmediately`. The bean starts null, so the first
     * render always draws; the -1 defaults are never compared while it is null.
     */
    private var healthDataBeanCache: HealthDataBean? = null
    private var subscribeCache: Int = -1
    /**
     * Holds the `show` flag from the last render: 0 when error tips were shown, 1 when they were
     * not.
     */
    private var showErrorCache: Int = -1

    /**
     * This number is also passed to `setSelfVisible` to identify which card the error banner
     * belongs to.
     */
    override fun getViewType(): Int = 6

    override fun getCategory(): String {
        return resources.getString(HealthR.string.health_tumble_reminder_data)
    }

    /**
     * Query-limit failures are checked first: a polling timeout or failed instruction gives the
     * common tip with reason 0. Otherwise client fitness checks run in order: install (1), version
     * (2), login (3), auth (4), then missing data (5 all, 6 some). The first failing check wins.
     * If every check passes, or there is no client detail, the common tip is used and the reason
     * stays -1.
     */
    private fun generateErrorTips(
        subscribeType: Int,
        it: HealthDataBean?,
        originInfo: MemberOriginInfo
    ): ErrorTipsDataBean {
        var tips = ""
        var errorReason = -1
        var showNotifyOpenButton = false
        var notifyOpenButtonText = ""
        var findReason = false

        val abnormalAppStatus = it?.abnormalAppStatus
        // Plain `let` rather than `?.let`, so the block also runs when `queryLimitDetail` is null;
        // both null-safe tests then fail and control goes to the fitness branch.
        it?.queryLimitDetail.let { queryLimitDetail ->
            if (queryLimitDetail?.isPollingTimeout == true || queryLimitDetail?.isInstructionSuccess == false) {
                tips = context.appendAppName(getCommonHealthTips(originInfo.familyId, originInfo.userId)
                )
                errorReason = 0
                // Reasons are narrowed to uninstall (7) or account exit (8) only when the
                // instruction failed and abnormal status is present. A timeout alone keeps reason
                // 0 and the common tip.
                if (abnormalAppStatus != null && queryLimitDetail?.isInstructionSuccess == false) {
                    if (abnormalAppStatus.uninstallApp) {
                        tips = context.appendAppName(HealthR.string.app_name_health_error_uninstall
                        )
                        errorReason = 7
                    } else if (abnormalAppStatus.tokenExpired
                        || abnormalAppStatus.logOutFamilySpace
                        || abnormalAppStatus.logOutSystemAccount
                        || abnormalAppStatus.clearFamilySpaceData
                    ) {
                        tips = context.appendAppName(HealthR.string.app_name_health_error_exit_account
                        )
                        errorReason = 8
                    }
                }
            } else {
                // Inside this labeled block `it` is the client fitness detail, not the bean. Each
                // `return@` leaves just this block, so later checks are skipped but the method
                // still builds the result.
                it?.clientFitnessCapacityDetail?.let clientFitnessCapacityDetailLetBlock@{
                    // Marks that client detail existed, so the fallback below does not overwrite a
                    // tip chosen here.
                    findReason = true
                    if (!it.fitnessAppInstalled) {
                        tips = context.resources
                            .getString(
                                R.string.member_detail_health_non_install_tips
                            )
                        errorReason = 1
                        showNotifyOpenButton = true
                        notifyOpenButtonText = context.resources.getString(
                            R.string.member_detail_health_non_install_button
                        )
                        return@clientFitnessCapacityDetailLetBlock
                    }
                    if (!it.fitnessAppVersionCheck) {
                        tips = context.resources
                            .getString(
                                R.string.member_detail_health_version_low_tips
                            )
                        errorReason = 2
                        showNotifyOpenButton = true
                        notifyOpenButtonText = context.resources.getString(
                            R.string.member_detail_health_version_low_button
                        )
                        return@clientFitnessCapacityDetailLetBlock
                    }
                    if (!it.fitnessAppLogin) {
                        tips = context.resources
                            .getString(R.string.member_detail_health_non_login_tips)
                        errorReason = 3
                        showNotifyOpenButton = true
                        notifyOpenButtonText = context.resources.getString(
                            R.string.member_detail_health_non_login_button
                        )
                        return@clientFitnessCapacityDetailLetBlock
                    }
                    if (!it.fitnessAuth) {
                        tips = context.resources
                            .getString(
                                R.string.member_detail_health_non_run_per_tips
                            )
                        errorReason = 4
                        showNotifyOpenButton = true
                        notifyOpenButtonText = context.resources.getString(
                            R.string.member_detail_health_non_auth_button
                        )
                        return@clientFitnessCapacityDetailLetBlock
                    }
                    // 权限对应的数据授权
                    val clientFitnessCapacityLack = it.fitnessCapacityLack
                    // The lack value is a bit mask; zero means every needed data type is shared.
                    // `HealthUtils.checkLackAll` decides, against the subscribe type, whether
                    // everything or only part is missing.
                    if (clientFitnessCapacityLack != 0) {
                        notifyOpenButtonText = context.resources.getString(
                            R.string.member_detail_health_non_auth_button
                        )
                        if (HealthUtils.checkLackAll(
                                subscribeType,
                                clientFitnessCapacityLack
                            )
                        ) {
                            tips = context.resources
                                .getString(
                                    R.string.member_detail_health_non_share_all_tips
                                )
                            errorReason = 5
                        } else {
                            tips = context.resources
                                .getString(
                                    R.string.member_detail_health_non_share_some_tips,
                                    generateFitnessCapacityTips(clientFitnessCapacityLack)
                                )
                            errorReason = 6
                        }
                        showNotifyOpenButton = true
                        return@clientFitnessCapacityDetailLetBlock
                    }
                    // All client checks passed yet tips are shown, so the common tip is used while
                    // `errorReason` keeps -1.
                    tips = context.appendAppName(getCommonHealthTips(originInfo.familyId, originInfo.userId)
                    )
                }

                // Reached only when the bean or its client fitness detail is null.
                if (!findReason) {
                    tips = context.appendAppName(getCommonHealthTips(originInfo.familyId, originInfo.userId)
                    )
                }
            }
        }
        return ErrorTipsDataBean(tips, notifyOpenButtonText, showNotifyOpenButton, errorReason)

    }

    // Bits of the lack mask: 1 step, 2 sleep, 4 heart rate, 8 blood oxygen, 0x10 stress
    private fun generateFitnessCapacityTips(clientFitnessCapacityLack: Int): String {
        // Labels are added in fixed bit order, and the comma string goes only between labels. For
        // example, 0x11 gives step then stress; 0 gives an empty string; bits above 0x10 are
        // ignored.
        val sb = StringBuilder()
        if (clientFitnessCapacityLack and 1 != 0) {
            sb.append(context.resources.getString(HealthR.string.health_step_content))
        }
        if (clientFitnessCapacityLack and 2 != 0) {
            if (sb.isNotEmpty()) {
                sb.append(context.getString(CommonR.string.common_comma))
            }
            sb.append(context.resources.getString(HealthR.string.health_sleep_content))
        }
        if (clientFitnessCapacityLack and 4 != 0) {
            if (sb.isNotEmpty()) {
                sb.append(context.getString(CommonR.string.common_comma))
            }
            sb.append(context.resources.getString(HealthR.string.health_heart_rate_content))
        }
        if (clientFitnessCapacityLack and 8 != 0) {
            if (sb.isNotEmpty()) {
                sb.append(context.getString(CommonR.string.common_comma))
            }
            sb.append(context.resources.getString(HealthR.string.health_o2_content))
        }
        if (clientFitnessCapacityLack and 0x10 != 0) {
            if (sb.isNotEmpty()) {
                sb.append(context.getString(CommonR.string.common_comma))
            }
            sb.append(context.resources.getString(HealthR.string.health_stress_content))
        }
        return sb.toString()
    }

    /**
     * Returns a string resource id, not text; callers pass it to `appendAppName`. A missing family
     * or user id falls back to the generic error string.
     */
    private fun getCommonHealthTips(familyId: Long?, userId: String?): Int {
        if (familyId == null || userId == null) {
            return CommonR.string.app_name_member_health_common_error
        }
        return if (AbnormalSceneManager.supportAbnormalStatus(
                familyId,
                userId
            )
        ) HealthR.string.health_error_network else CommonR.string.app_name_member_health_common_error
    }

    private fun showOrHideErrorTips(
        subscribeType: Int,
        it: HealthDataBean?,
        originInfo: MemberOriginInfo
    ) {
        // Uses the same rule as `render`, so the banner matches the `show` flag cached there.
        val show = needShowErrorTips(it)
        OppoLog.i("MemberDetailHealthCardView", "showOrHideErrorTips $show")
        if (show) {
            val errInfo = generateErrorTips(subscribeType, it, originInfo)
            errorTipsView?.apply {
                updateTips(errInfo.tips)
                updateErrorTipsNotifyOpenButtonVisible(errInfo.showNotifyOpenButton)
                updateTipsVisible(true)
                setItemColor(true)
                // Makes the banner visible tagged with the member's user id, this card's view type
                // and the reason code from `generateErrorTips`.
                setSelfVisible(
                    originInfo.userId,
                    this@MemberDetailHealthCardView.getViewType(),
                    errInfo.errorReason,
                    View.VISIBLE
                )
            }
            // The abnormal-data statistic is reported only when a bean exists, each time the
            // banner is shown.
            if (it != null) {
                StatUtil.reportEventType(
                    context, "event_detail_health_data_abnormal",
                    it.getAbnormalDataContent(subscribeType)
                )
            }
        } else {
            hideErrorTips()
        }
    }

    /**
     * Also collapses the main content area through `updateMainContentLayoutVisible(false)`, not
     * just the banner.
     */
    fun hideErrorTips() {
        updateMainContentLayoutVisible(false)
        errorTipsView?.setSelfVisible(visibility = View.GONE)
    }

    override fun inflateContentView(layoutInflater: LayoutInflater): View {
        // Clears the shared main content background and sets the health icon on the shared error
        // tips view before the health layout is attached.
        parentBinding.llMainContent.background = null
        parentBinding.errorTips.setIconDrawable(
            this.resources.getDrawable(
                HealthR.drawable.ic_health_error_tips
            )
        )
        val healthBinding =
            MemberDetailHealthRecyclerviewBinding.inflate(layoutInflater, this, false)
        healthCardView = healthBinding.healthSingleCard
        recyclerCardsView = healthBinding.healthMultiCard
        noHealthDataView = healthBinding.ivNoHealthData
        errorTipsView = parentBinding.errorTips
        val dp4 =
            this.resources.getDimensionPixelSize(HealthR.dimen.health_dp_4)
        val dp8 =
            this.resources.getDimensionPixelSize(HealthR.dimen.health_dp_8)
        recyclerCardsView?.apply {
            // The listener returns true, so every touch is consumed before the `RecyclerView`
            // handles it and the grid cannot be scrolled by touch.
            setOnTouchListener { _, _ -> true }
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // In the 2-column grid, even positions sit in the start column. In LTR,
                    // position 0 gets 4dp on the right and position 1 gets 4dp on the left,
                    // leaving an 8dp gutter; RTL swaps the sides because column 0 is on the right.
                    val childAdapterPosition = parent.getChildLayoutPosition(view)
                    if (ConfigUtil.isRtl()) {
                        if (childAdapterPosition % 2 == 0) {
                            outRect.left = dp4
                        } else {
                            outRect.right = dp4
                        }
                    } else {
                        if (childAdapterPosition % 2 == 0) {
                            outRect.right = dp4
                        } else {
                            outRect.left = dp4
                        }
                    }

                    // Positions 0 and 1 form the first row. Every later row gets 8dp above it.
                    if (childAdapterPosition > 1) {
                        outRect.top = dp8
                    }
                }
            })
            // With no item animator, the full rebind on each `submitList` happens without change
            // animations.
            itemAnimator = null
        }
        // Main content stays collapsed until data arrives, and the arrow is hidden because this
        // card has no drill-in affordance.
        updateMainContentLayoutVisible(false)
        parentBinding.ivArrow.visibility = View.GONE

        return healthBinding.root
    }

    /**
     * Returns true unless both this bean and the cached one exist and the compare code, subscribe
     * type and error flag all match the previous render. `needRefresh` here actually holds "same
     * data", which is why it is negated on return.
     */
    fun needRefreshImmediately(
        it: HealthDataBean?,
        subscribeType: Int,
        errorTips: Int
    ): Boolean {
        var needRefresh = false
        if (it != null && healthDataBeanCache != null) {
            needRefresh =
                it.compareCode == healthDataBeanCache!!.compareCode && subscribeType == subscribeCache
                        && errorTips == showErrorCache
        }

        OppoLog.i("MemberDetailHealthCardView", "needRefreshImmediately ${!needRefresh}")
        return !needRefresh
    }

    fun needShowErrorTips(it: HealthDataBean?): Boolean {
        // When waiting is true, or any link in the chain is null, no tips are shown. Otherwise
        // tips are shown on timeout, on instruction failure, or whenever client fitness detail is
        // present.
        return if (it?.queryLimitDetail?.waiting != false) {
            false
        } else {
            it?.queryLimitDetail?.isPollingTimeout == true
                    || it?.queryLimitDetail?.isInstructionSuccess == false
                    || it?.clientFitnessCapacityDetail != null
        }
    }

    fun needShowLoadingView(it: HealthDataBean?): Boolean {
        // Loading is shown while waiting, and also whenever the bean or its query-limit detail is
        // missing.
        return it?.queryLimitDetail?.waiting ?: true
    }

    fun render(
        it: HealthDataBean?,
        subscribeType: Int,
        dataDeleteAuth: Boolean = false,
        originInfo: MemberOriginInfo
    ) {
        // A null bean gives an empty list, which leads to the no-data view below.
        val healthList = it?.toHealthList(subscribeType, dataDeleteAuth) ?: listOf()
        // 1 when no error tips are shown, 0 otherwise
        val show = if (needShowErrorTips(it)) 0 else 1
        val isAllEmpty = it?.isAllDataEmpty(subscribeType) ?: true
        OppoLog.i(
            "MemberDetailHealthCardView",
            "render list:${healthList.size} showErrorTips:${show == 0} isAllDataEmpty:$isAllEmpty"
        )

        val showLoading = needShowLoadingView(it)
        if (showLoading) {
            showLoadingView()
        } else {
            hideLoadingView()
        }
        // The empty case is not gated by the cache, so the no-data view is applied on every such
        // render.
        if (healthList.isEmpty()) {
            healthCardView?.visibility = View.GONE
            recyclerCardsView?.visibility = View.GONE
            this.noHealthDataView?.visibility = View.VISIBLE
        } else {
            if (healthList.size == 1) {
                //如果有错误视图且需要再次显示,若是同一组数据不再刷新
                if (needRefreshImmediately(it, subscribeType, show)) {
                    noHealthDataView?.visibility = View.GONE
                    recyclerCardsView?.visibility = View.GONE
                    healthCardView?.visibility = View.VISIBLE
                    healthCardView?.render(healthList[0])
                } else {
                    OppoLog.w("MemberDetailHealthCardView", "data is same,return")
                }
            } else {
                if (needRefreshImmediately(it, subscribeType, show)) {
                    noHealthDataView?.visibility = View.GONE
                    healthCardView?.visibility = View.GONE
                    // The adapter is created once and attached only if the grid has none, so later
                    // renders reuse it and only submit new lists.
                    if (indexAdapter == null) {
                        indexAdapter = MultiHealthIndexAdapter()
                    }
                    recyclerCardsView?.apply {
                        visibility = View.VISIBLE
                        if (adapter == null) {
                            adapter = indexAdapter
                        }
                        indexAdapter!!.submitList(healthList)
                    }
                } else {
                    OppoLog.w("MemberDetailHealthCardView", "data is same,return")
                }
            }
        }
        // Runs even when drawing was skipped, so the banner always follows the current bean.
        showOrHideErrorTips(subscribeType, it, originInfo)
        // The caches are updated on every render, including empty-list and null-bean ones. A null
        // bean clears the cached bean and forces the next render to draw.
        healthDataBeanCache = it
        this.subscribeCache = subscribeType
        showErrorCache = show

    }

    companion object {
        const val TAG = "MemberDetailHealthCardView"
    }
}
