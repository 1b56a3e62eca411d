/*
 * Loads space data, builds a card or banner view from it and handles the card's ignore and jump
 * clicks. handleUpdateSpace collects CdpDataProcessor's space-data flow through
 * SpaceDataCollector, which stores the entity and its converted ContentInfo and then calls
 * initCardView. The view reports ready or cancel back through CardCallbackAdapter to the Callback.
 * The click and link helpers read the stored contentInfo, so they act on whatever the latest
 * emission set. detach clears the listener, which the observer, collector and notifyListener all
 * reach through a null-safe call.
 */
package cdp.space

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import app.questionnaire.ui.BannerView
import app.questionnaire.ui.QuestionnaireCardView
import app.questionnaire.ui.ViewActionCallback
import com.customer.feedback.sdk.R
import com.oplus.questionnaire.CdpH5Activity
import com.oplus.questionnaire.data.SpaceDataEntityWrapper
import com.oplus.questionnaire.data.bean.ContentInfo
import com.oplus.questionnaire.data.constant.DataSource
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import com.oplus.questionnaire.data.update.UpdateModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import questionnaire.NetworkUtil
import questionnaire.QuestionnaireLog
import questionnaire.cdp.CdpDataProcessor
import questionnaire.util.LocaleHelper
import questionnaire.util.TrackUtil
import questionnaire.util.getExposureSumTime
import questionnaire.util.getIntPreference
import questionnaire.util.putPreference
import questionnaire.util.recordUserOperation
import questionnaire.view.SpaceView
import java.util.Locale

/**
 * CDP 空间服务
 * 加载空间数据，创建卡片或横幅视图，并处理 UI 层的用户点击操作。
 */
class CdpSpaceService(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private var listener: Callback?,
    private val scope: CoroutineScope
) {
    /**
     * Set only by initCardView, and only when spaceType is "card" or "banner"; CardCallbackAdapter
     * reads it when the view signals ready.
     */
    private var cardView: SpaceView<View>? = null
    private var cardEntity: SpaceDataEntity? = null
    /**
     * Written on each emission and read by the link helpers and openH5Page; it is null until the
     * first successful conversion.
     */
    private var contentInfo: ContentInfo? = null

    /**
     * The observer is bound to lifecycleOwner, so updates are delivered only while that owner is
     * active, and they are dropped once detach has cleared the listener.
     */
    init {
        CdpDataProcessor.getUpdateLiveData().observe(lifecycleOwner) { updateModel ->
            Log.d("CdpSpaceService", "收到view更新回调：$updateModel")
            listener?.onUpdate(updateModel)
        }
    }

    companion object

    interface Callback {
        fun onReady(spaceView: SpaceView<View>?, dataSource: DataSource?, spaceDataEntity: SpaceDataEntity?)
        fun onUpdate(updateModel: UpdateModel)
    }

    /**
     * Reads service.cardView and cardEntity when the view fires, not when the adapter is built.
     * The callback is captured at construction, so detach does not silence adapters that already
     * exist.
     */
    private class CardCallbackAdapter(
        private val callback: Callback?,
        private val service: CdpSpaceService,
        private val source: DataSource?
    ) : ViewActionCallback {
        override fun onReady() { callback?.onReady(service.cardView, source, service.cardEntity) }
        /**
         * On cancel the listener still receives the entity and source, but with a null view.
         */
        override fun onCancel() { callback?.onReady(null, source, service.cardEntity) }
    }

    private class SpaceDataCollector(private val service: CdpSpaceService) : FlowCollector<SpaceDataEntityWrapper?> {
        override suspend fun emit(value: SpaceDataEntityWrapper?) {
            service.cardEntity = value?.spaceDataEntity
            service.contentInfo = service.cardEntity?.convertContent()
            // A null wrapper, a null entity or a failed conversion all end here: the listener gets
            // a null view and entity but still the data source if there is one.
            if (service.cardEntity == null || service.contentInfo == null) {
                service.listener?.onReady(null, value?.dataSource, null)
                return
            }
            service.initCardView(service.listener, value?.dataSource)
        }
    }

    /**
     * A null entity gives "type" and "materialType" the literal string "null" through the
     * templates, while "serviceId" becomes an actual null.
     */
    private fun buildTrackParams(entity: SpaceDataEntity?): Map<String, String?> {
        return mapOf(
            "type" to "${entity?.contentTypeId}",
            "serviceId" to entity?.serviceId?.toString(),
            "materialType" to "${entity?.spaceType}"
        )
    }

    private fun isOverExposed(entity: SpaceDataEntity?): Boolean {
        if (entity == null) { return false }
        val currentExposure = getExposureSumTime(context, entity.serviceId)
        val exposureMax = entity.antifatigueExposureMax
        // The comparison is strict. With a max of 3, a count of 3 is not over-exposed, but a count
        // of 4 is.
        if (currentExposure > exposureMax) {
            QuestionnaireLog.debug("CdpSpaceService", "超过曝光限制，" +
                    "当前已经曝光次数$currentExposure,最大可曝光次数${entity.antifatigueExposureMax}")
            return true
        }
        return false
    }

    /**
     * Any exception from parsing or starting the ACTION_VIEW intent, such as no app handling the
     * link, falls back to opening bakLinkUrl in the H5 page.
     */
    private fun jumpToDeepLink(context: Context, entity: SpaceDataEntity?) {
        try {
            QuestionnaireLog.debug("CdpSpaceService", "jumpToDP url -> ${contentInfo?.linkUrl}")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(contentInfo?.linkUrl))
            // NEW_TASK is required when startActivity is called from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            QuestionnaireLog.error("CdpSpaceService",
                "jump to dp failed: + ${e.message},jump to backup url -> ${contentInfo?.bakLinkUrl}")
            openH5Page(context, entity, contentInfo?.bakLinkUrl)
        }
    }

    private fun openLink(context: Context, entity: SpaceDataEntity?) {
        openH5Page(context, entity, contentInfo?.linkUrl)
    }

    private fun openH5Page(context: Context, entity: SpaceDataEntity?, url: String?) {
        // With no network the page is not opened and only a short toast is shown.
        if (NetworkUtil.isNetworkConnected(context)) {
            val intent = Intent(context, CdpH5Activity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("id", entity?.serviceId)
            intent.putExtra("content_type", entity?.contentTypeId)
            intent.putExtra("title", getTitle(contentInfo))
            intent.putExtra("is_has_title_bar", contentInfo?.isContainTitle)
            context.startActivity(intent)
        } else {
            Toast.makeText(context,
                context.resources.getText(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleLinkType(context: Context, entity: SpaceDataEntity?) {
        val linkType = contentInfo?.linkType
        // A linkType of 1 opens linkUrl in the H5 page, 2 and 3 try the deep link first, and null
        // or any other value only logs an error.
        when (linkType) {
            1 -> openLink(context, entity)
            2, 3 -> {
                if (linkType == 3) {
                    QuestionnaireLog.warn("CdpSpaceService", "jump instant -> $linkType")
                }
                jumpToDeepLink(context, entity)
            }
            else -> QuestionnaireLog.error("CdpSpaceService", "unsupported link type -> $linkType")
        }
    }

    /**
     * Only "card" and "banner" assign cardView; for a null or other spaceType, "init nothing" is
     * logged here.
     */
    private fun initCardView(callback: Callback?, source: DataSource?) {
        val spaceType = cardEntity?.spaceType ?: ""
        when (spaceType) {
            "card" -> {
                QuestionnaireLog.debug("CdpSpaceService", "init card")
                cardView = QuestionnaireCardView(context, this)
            }
            "banner" -> {
                QuestionnaireLog.debug("CdpSpaceService", "init banner")
                cardView = BannerView(context, this)
            }
            else -> QuestionnaireLog.warn("CdpSpaceService", "init nothing")
        }
        // initView runs before bindData.
        cardView?.initView(CardCallbackAdapter(callback, this, source))
        cardView?.bindData(cardEntity)
    }

    fun setLocalizedText(view: TextView?, map: Map<String, String>?) {
        val locale = LocaleHelper.getLocaleKey(Locale.getDefault())
        // This falls back to "zh-CN" when the locale entry is missing or empty. For example,
        // {"zh-CN":"A","en-US":""} under en-US shows "A". A null map sets null text.
        val text = if (!map?.get(locale).isNullOrEmpty()) map?.get(locale) else map?.get("zh-CN")
        view?.text = text
    }

    /**
     * The count is raised before the cap check, so the check sees the new value. With a max of 2,
     * the third exposure stores 3 and sends no tracking event.
     */
    fun recordExposure() {
        val serviceId = cardEntity?.serviceId
        if (serviceId != null) {
            // 曝光次数加一并保存
            val exposureSumTime = getExposureSumTime(context, serviceId) + 1
            putPreference(context, key = "${serviceId}_exposureSumTime", value = exposureSumTime)
            QuestionnaireLog.verbose("StaticUtil", "contentTypeId = $serviceId exposureSumTime set to $exposureSumTime")
        }
        if (!isOverExposed(cardEntity)) {
            TrackUtil.trackEvent(context, "operation_card_exposure", buildTrackParams(cardEntity))
        }
    }

    /**
     * Runs on IO: the service is ignored, operation 0 is recorded with a start time taken before
     * the ignore call, a close event is tracked, and the listener is then notified on Main. A
     * missing serviceId is recorded as -1 and a missing contentTypeId as 0.
     */
    fun onIgnoreClick(context: Context, entity: SpaceDataEntity?) {
        QuestionnaireLog.info("CdpSpaceService", "updateCardLayoutByUiData -> click ignore")
        scope.launch(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            CdpDataProcessor.ignoreService(entity?.serviceId)
            QuestionnaireLog.debug("CdpSpaceService", "delete ~~~~~~~~~~~~~~~~~~~~~~ 3")
            recordUserOperation(context, entity?.serviceId ?: -1, entity?.contentTypeId ?: 0, 0,
                getIntPreference(context, key = "last_user_operation", defaultValue = -1), startTime)
            TrackUtil.trackEvent(context, "operation_card_click_close", buildTrackParams(entity))
            withContext(Dispatchers.Main) {
                notifyListener("点击忽略按钮")
            }
        }
    }

    /**
     * Records operation 1 and tracks a participate event on IO, then switches to Main because the
     * link handling starts activities and may show a toast.
     */
    fun onJumpClick(context: Context, entity: SpaceDataEntity?) {
        QuestionnaireLog.info("CdpSpaceService", "updateCardLayoutByUiData -> click DoAction")
        scope.launch(Dispatchers.IO) {
            recordUserOperation(context, entity?.serviceId ?: -1, entity?.contentTypeId ?: 0, 1,
                getIntPreference(context, key = "last_user_operation", defaultValue = -1), System.currentTimeMillis())
            TrackUtil.trackEvent(context, "operation_card_click_participate", buildTrackParams(entity))
            withContext(Dispatchers.Main) {
                handleLinkType(context, entity)
            }
        }
    }

    private fun notifyListener(msg: String) {
        listener?.onUpdate(UpdateModel(null, msg, 2))
    }

    /**
     * Returns the "text" entry of linkTitle, or an empty string when contentInfo, linkTitle or
     * that entry is missing.
     */
    @VisibleForTesting
    fun getTitle(contentInfo: ContentInfo?): String {
        return contentInfo?.linkTitle?.get("text") ?: ""
    }

    fun handleUpdateSpace() {
        // Each emission of the flow replaces cardEntity and contentInfo and rebuilds the view;
        // collection lasts as long as the flow and scope run.
        scope.launch {
            CdpDataProcessor.getSpaceData().collect(SpaceDataCollector(this@CdpSpaceService))
        }
    }

    /**
     * Only the stored listener is cleared. The LiveData observer, the scope and any running
     * collection are left in place.
     */
    fun detach() {
        listener = null
    }
}
