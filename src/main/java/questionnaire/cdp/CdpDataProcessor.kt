/*
 * Loads anti-fatigue strategies and space data in parallel, then picks one space entry to show and
 * keeps it in selectedSpaceData for the flow built in getSpaceData to emit. Both loaded lists are
 * kept in process-wide fields. Anti-fatigue strategies are read from the database only until a
 * read succeeds, while space data is reread on every updateLocal call. ignoreService separately
 * writes a timestamped ignore record for a space code.
 */
package questionnaire.cdp

import androidx.lifecycle.MutableLiveData
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.SpaceDataEntityWrapper
import com.oplus.questionnaire.data.entity.AntiFatigueEntity
import com.oplus.questionnaire.data.entity.IgnoredRecord
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import com.oplus.questionnaire.data.update.UpdateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import repository.CdpDataRepository
import questionnaire.QuestionnaireLog
import questionnaire.util.FatigueStrategyChecker

internal object CdpDataProcessor {

    /**
     * Created on first access to value, which each load in updateLocal triggers.
     */
    internal val repositoryLazy = lazy { CdpDataRepository() }

    /**
     * Exposed only through getUpdateLiveData; nothing in this object posts to it.
     */
    private val updateLiveData = MutableLiveData<UpdateModel>()

    internal fun getUpdateLiveData(): MutableLiveData<UpdateModel> = updateLiveData

    /**
     * Stays null until the first successful database read; once set, updateLocal never reloads it.
     */
    var antiFatigueCache: List<AntiFatigueEntity>? = null

    /**
     * Emits the local pick first, then the pick after a remote update (see getSpaceData above).
     */
    fun getSpaceData(): Flow<SpaceDataEntityWrapper> = flow { this.getSpaceData() }

    var spaceDataCache: List<SpaceDataEntity>? = null

    /**
     * Null when no entry qualifies or selection threw; getSpaceData reads it right after each
     * updateLocal.
     */
    var selectedSpaceData: SpaceDataEntity? = null

    /**
     * Returns only after both loads finish and selection is done, so callers can read
     * selectedSpaceData as soon as it returns.
     */
    suspend fun updateLocal() {
        withContext(Dispatchers.IO) {
            //获取防疲劳
            val antiFatigueDeferred = async {
                if (antiFatigueCache == null) {
                    try {
                        repositoryLazy.value.run {
                            AppDatabase.db.antiFatigueStrategyDao().getAllAntiFatigueStrategy()
                                .also {
                                    antiFatigueCache = it
                                    QuestionnaireLog.debug("CdpViewModel", "updateAntiFatigue local onSuccess:$it")

                                }
                        }
                    } catch (e: Throwable) {
                        // A failed read leaves the cache null, so the next call tries again.
                        QuestionnaireLog.error("CdpViewModel", "updateAntiFatigue local exception:" + e.message)
                    }
                } else {
                    QuestionnaireLog.debug("CdpViewModel", "updateAntiFatigue local onSuccess:has cache")
                }
            }
            //拉取埋点
            val spaceDataDeferred = async {
                // Runs on every call; if it throws, the previous spaceDataCache is kept and the
                // selection below works on that older list.
                try {
                    repositoryLazy.value.run {
                        getSpaceDataFromRepositoryInternal().also {
                            spaceDataCache = it
                            QuestionnaireLog.debug("CdpViewModel", "updateSpaceData local onSuccess:$it")
                        }
                    }
                } catch (e: Throwable) {
                    QuestionnaireLog.error("CdpViewModel", "updateSpaceData local exception:" + e.message)
                }
            }
            // Selection reads spaceDataCache, so both loads are awaited before it starts.
            antiFatigueDeferred.await()
            spaceDataDeferred.await()
            //选择数据
            try {
                QuestionnaireLog.debug(
                    "FatigueStrategyCheck",
                    "送审的所有数据总共有${spaceDataCache?.size ?: 0}条，分别是：$spaceDataCache"
                )
                var selectedSpaceDataTemp: SpaceDataEntity? = null
                spaceDataCache?.let {
                    // Takes the first entry in list order that has a non-empty spaceType and
                    // passes both checker tests. For example, if entry 0 has an empty spaceType
                    // and entry 1 satisfies the fatigue strategy, entry 2 is chosen unless it is
                    // limited by the ignore strategy, and later entries are never examined.
                    for ((index, spaceData) in it.withIndex()) {
                        QuestionnaireLog.debug("FatigueStrategyCheck", "当前要检验第${index}条数据：$spaceData")
                        if (spaceData.spaceType.isEmpty()) {
                            QuestionnaireLog.debug("FatigueStrategyCheck", "第${index}条数据spaceType为空，不可用")
                            continue
                        }
                        if (!FatigueStrategyChecker.isSatisfyFatigueStrategy(spaceData) &&
                            !FatigueStrategyChecker.isLimitInIgnoreStrategy(spaceData)
                        ) {
                            QuestionnaireLog.debug("FatigueStrategyCheck", "找到了，第${index}条数据符合要求:$spaceData")
                            selectedSpaceDataTemp = spaceData
                            break
                        }
                    }
                }
                QuestionnaireLog.debug("FatigueStrategyCheck", "最终选出的展示数据：$selectedSpaceDataTemp")
                // Skipped if the loop throws, which leaves the checker's cache as it was.
                FatigueStrategyChecker.antiFatigueCache.clear()//释放资源
                // Assigned only after the loop ends, so readers never see a candidate that was
                // later passed over.
                selectedSpaceData = selectedSpaceDataTemp
            } catch (e: Throwable) {
                // Any exception during selection clears the earlier choice rather than keeping it.
                selectedSpaceData = null
                QuestionnaireLog.error("FatigueStrategyCheck", "findValidData exception:" + e.message)
            }

        }
    }

    /**
     * 忽略埋点
     */
    fun ignoreService(spaceCode: Int?) {
        // A null code returns without writing anything.
        spaceCode ?: return
        // Stores the code with the current wall-clock time in milliseconds; the DAO call is made
        // synchronously on the caller's thread.
        AppDatabase.db.ignoredServiceDao().insertIgnoredService(
            IgnoredRecord(
                spaceCode,
                System.currentTimeMillis()
            )
        )
    }

}
