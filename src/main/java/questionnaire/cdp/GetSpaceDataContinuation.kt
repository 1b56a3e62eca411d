/*
 * Builds the two-step emission behind CdpDataProcessor.getSpaceData. After checking
 * initialization, locale and network, it emits the locally selected entry and runs a remote
 * update. It then selects again and emits a second time, tagged as remote.
 */
package questionnaire.cdp

import cdp.AppContextProvider
import com.oplus.questionnaire.data.SpaceDataEntityWrapper
import com.oplus.questionnaire.data.constant.DataSource
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import questionnaire.NetworkUtil
import questionnaire.QuestionnaireLog

/**
 *  获取服务专区数据，先发送本地数据，再发送远端更新后的数据
 */
internal suspend fun FlowCollector<SpaceDataEntityWrapper>.getSpaceData() {
    QuestionnaireLog.debug("CdpViewModel", "getSpaceData")
    //检查条件，满足要求继续执行网络请求
    if (!AppContextProvider.isInitialized()) {
        QuestionnaireLog.error("CdpViewModel", "you should initQuestionnaire first")
        return
    }
    val language = Locale.getDefault().toString()
    // Matches on the default locale string: "zh_CN" passes, while "en_US" ends the flow.
    if (!language.contains("zh")) {
        QuestionnaireLog.error("CdpViewModel", "unsupported language ")
        return
    }
    if (!NetworkUtil.isNetworkAvailable(AppContextProvider.getContext())) {
        QuestionnaireLog.error("CdpViewModel", "network is not available")
        return
    }
    //更新本地数据
    CdpDataProcessor.updateLocal()
    //先发送本地数据
    emit(SpaceDataEntityWrapper(CdpDataProcessor.selectedSpaceData, DataSource.LOCAL))
    //请求网络更新
    if (NetworkUtil.isNetworkAvailable(AppContextProvider.getContext())) {
        // Only the update runs under Dispatchers.IO; emit stays outside withContext because a flow
        // may not emit from a different context.
        withContext(Dispatchers.IO) {
            //远端更新
            RemoteUpdateCoroutine()
        }
    }
    //更新本地数据
    CdpDataProcessor.updateLocal()
    // The second updateLocal keeps the anti-fatigue cache from the first pass and rereads space
    // data, so this entry may differ from the LOCAL one or be null.
    emit(SpaceDataEntityWrapper(CdpDataProcessor.selectedSpaceData, DataSource.REMOTE))
}
