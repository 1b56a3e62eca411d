/*
 * Fetches anti-fatigue data and space data from the CDP repository concurrently, as two async
 * children of the receiving scope, and logs each outcome. Each fetch is wrapped in runCatching, so
 * a thrown exception becomes a Result failure and is logged separately from a FetchResult.Failure.
 * Only the space data is stored, in CdpDataProcessor.spaceDataCache; the anti-fatigue result is
 * only logged. The function waits for both fetches and returns only the space Result.
 */
package questionnaire.cdp

import app.common.result.FetchResult
import cdp.AppContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import questionnaire.QuestionnaireLog

private const val TAG = "CdpViewModel"

/**
 * 远程数据更新处理
 */
suspend fun CoroutineScope.RemoteUpdateCoroutine(): Result<Any> {
    //拉取防疲劳远程数据
    val antiFatigueRemoteDeferred = async {
        // runCatching keeps an exception inside the deferred value instead of letting it escape
        // the async block.
        val ret = runCatching {
            CdpDataProcessor.repositoryLazy.value.fetchAntiFatigue(
                AppContextProvider.getContext().applicationContext,
                AppContextProvider.getAppKey(),
                AppContextProvider.getLocale()
            )
        }.onSuccess { result ->
            when (result) {
                is FetchResult.Success -> {
                    // The list is only logged here; nothing stores it.
                    val list = result.value
                    QuestionnaireLog.debug(TAG, "updateAntiFatigue remote doSuccess:$list")
                }

                is FetchResult.Failure -> QuestionnaireLog.error(
                    TAG,
                    "updateAntiFatigue remote doFailure:${result.throwable?.message}"
                )
            }
        }
        // Reached only when the fetch itself throws, not when it returns FetchResult.Failure.
        ret.onFailure { e ->
            QuestionnaireLog.error(TAG, "updateAntiFatigue remote exception:${e.message}")
        }
        ret
    }
    //拉取空间数据远程更新
    val spaceRemoteDeferred = async {
        val ret = kotlin.runCatching {
            CdpDataProcessor.repositoryLazy.value.fetchSpaceData(
                AppContextProvider.getContext().applicationContext,
                AppContextProvider.getAppKey(),
                AppContextProvider.getLocale()
            )
        }.onSuccess {
            when (it) {
                is FetchResult.Success -> {
                    val list = it.value
                    // Replaced only on FetchResult.Success; on failure the previous cache stays.
                    CdpDataProcessor.spaceDataCache = list
                    QuestionnaireLog.debug(TAG, "updateSpaceData remote doSuccess:$list")
                }

                is FetchResult.Failure -> {
                    QuestionnaireLog.error(
                        TAG,
                        "updateSpaceData remote  doFailure:${it.throwable?.message}"
                    )
                }
            }
        }.onFailure {
            QuestionnaireLog.error(
                TAG,
                "updateSpaceData remote exception:${it.message}"
            )
        }
        ret
    }
    // The value is discarded; this await only makes the function wait for the anti-fatigue fetch
    // before returning.
    antiFatigueRemoteDeferred.await()
    // A successful Result can still wrap FetchResult.Failure; callers must check the inner value.
    return spaceRemoteDeferred.await()
}
