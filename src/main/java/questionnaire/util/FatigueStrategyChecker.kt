/*
 * Decides whether a space data item is held back from display. The ignore check looks up the
 * item's service id among the ignored service ids stored in the database. The fatigue check
 * combines an exposure-count cap with a per-content-type invisible period. Anti-fatigue rows are
 * loaded from the database once per content type and kept in a shared concurrent map, so later
 * calls for that type reuse the cached row.
 */
package questionnaire.util

import android.content.Context
import cdp.AppContextProvider
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.entity.AntiFatigueEntity
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import java.util.concurrent.ConcurrentHashMap

/** 免打扰策略检测 */
internal object FatigueStrategyChecker {
    private const val TAG = "FatigueStrategyCheck"
    /**
     * Keyed by contentTypeId and never cleared here; a database miss returning null is not stored,
     * so that type is queried again on the next call.
     */
    internal val antiFatigueCache: ConcurrentHashMap<Int, AntiFatigueEntity> = ConcurrentHashMap()
    /**
     * Reads the full ignored-id list from the database on every call and returns true when the
     * entity's serviceId is in it.
     */
    fun isLimitInIgnoreStrategy(entity: SpaceDataEntity): Boolean {
        val ignored = AppDatabase.db.ignoredServiceDao().allIgnoredServiceId
        val result: Boolean = if (ignored.contains(entity.serviceId)) {
            questionnaire.QuestionnaireLog.debug(
                TAG,
                "checkIfLimitInIgnoreStrategy:在用户忽略黑名单，不可用"
            )
            true
        } else {
            questionnaire.QuestionnaireLog.debug(
                TAG,
                "checkIfLimitInIgnoreStrategy:不在用户忽略黑名单，通过"
            )
            false
        }
        return result
    }

    fun isSatisfyFatigueStrategy(entity: SpaceDataEntity): Boolean {
        val context = AppContextProvider.getContext()

        // Short-circuits: when the exposure cap is already reached, the invisible-period lookup
        // (cache or database) is skipped.
        var result = !(checkIfReachMaxExposureSumTime(
            context,
            entity
        ) || checkIfInInvisiblePeriod(context, entity))
        // Undoes the negation above, so the returned value is true when either check hits; e.g.
        // cap reached gives !(true) = false, then true.
        result = !result
        questionnaire.QuestionnaireLog.verbose(TAG, "checkIfSatisfyFatigueStrategy result = $result")
        return result
    }

    private fun checkIfReachMaxExposureSumTime(
        context: Context,
        entity: SpaceDataEntity
    ): Boolean {
        var flag = false
        val exposureTimes = getExposureSumTime(context, entity.serviceId)
        // antifatigueExposureMax 最大曝光次数，已经曝光exposureTimes次数
        if (exposureTimes >= entity.antifatigueExposureMax) {
            flag = true
            questionnaire.QuestionnaireLog.debug(
                TAG, "checkIfReachMaxExposureSumTime 已经曝光次数" + exposureTimes
                        + "," +
                        "最大曝光限制" + entity.antifatigueExposureMax + " "
                        + ",已达到最大曝光时间,不可用"
            )
        } else {
            questionnaire.QuestionnaireLog.debug(
                TAG, "checkIfReachMaxExposureSumTime 已经曝光次数" + exposureTimes
                        + "," +
                        "最大曝光限制" + entity.antifatigueExposureMax + ","
                        + "没超过曝光要求,通过"
            )
        }
        return flag
    }

    private fun checkIfInInvisiblePeriod(context: Context, entity: SpaceDataEntity): Boolean {
        var flag = false
        val contentTypeId = entity.contentTypeId
        // A null contentTypeId skips the lookup entirely, leaving the entity null so the item
        // passes this check.
        val antiFatigueEntity: AntiFatigueEntity? = contentTypeId?.let { id ->
            if (antiFatigueCache.containsKey(id)) {
                antiFatigueCache[id]
            } else {
                //如果没有在缓存中，就从数据库中查询
                AppDatabase.db.antiFatigueStrategyDao()
                    .getAntiFatigueStrategyByContentType(id)?.also { entity ->
                        antiFatigueCache[id] = entity//存入缓存
                    }
            }
        }
        if (antiFatigueEntity == null) {
            questionnaire.QuestionnaireLog.debug(
                TAG, "checkIfInInvisiblePeriod 该条数据没有配置抗疲劳策略，通过"
            )
            return false
        }
        val now = System.currentTimeMillis()
        // Preference keys are derived from the type id, e.g. type 7 reads
        // "7_continuousCloseInvisibleTime" and "7_sumCloseInvisibleTime".
        val invisibleTimeKey = entity.contentTypeId.toString() + "_continuousCloseInvisibleTime"
        val sumInvisibleTimeKey = entity.contentTypeId.toString() + "_sumCloseInvisibleTime"
        // invisiblePeriod counts days, converted at 86,400,000 ms each; a stored 1,000,000 with a
        // period of 2 gives a deadline of 173,800,000 ms.
        val continuousTimes =
            getLongPreference(context, key = invisibleTimeKey) + antiFatigueEntity.invisiblePeriod * 86400000L
        val sumTimes =
            getLongPreference(context, key = sumInvisibleTimeKey) + antiFatigueEntity.invisiblePeriod * 86400000L
        // Blocked while either deadline still lies after the current wall-clock time; both must
        // have passed for the item to be visible.
        flag = if (continuousTimes > now || sumTimes > now) {
            questionnaire.QuestionnaireLog.debug(
                TAG, "checkIfInInvisiblePeriod " +
                        "该" + entity.contentTypeId + " 类型数据，在不可见时间内，不可用"
            )
            true
        } else {
            questionnaire.QuestionnaireLog.debug(
                TAG, "checkIfInInvisiblePeriod " +
                        "该" + entity.contentTypeId + " 类型数据，可见，通过"
            )
            false
        }
        return flag
    }
}
