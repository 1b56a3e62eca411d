/*
 * Records user operations on questionnaire content and applies the anti-fatigue limits to ignore
 * operations, which have operationType 0. recordUserOperation inserts a database row and stores
 * the last operation type in preferences. For an ignore, it loads the strategy for the content
 * type, checks the 30-day ignore count and, when asked, the run of trailing ignores. Each limit
 * reached stores the operation time under its own per-content-type preference key. DAO calls
 * return their results directly, so callers wait on the database.
 */
package questionnaire.util

import android.content.Context
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.entity.UserOperationEntity
import questionnaire.QuestionnaireLog

fun getExposureSumTime(context: Context, contentTypeId: Int): Int {
    // Reads the key "<contentTypeId>_exposureSumTime" from the default preferences file, and gives
    // 0 when it is absent.
    return  getIntPreference(context, key = "${contentTypeId}_exposureSumTime")
}

/**
 * 插入用户操作行为
 */
fun recordUserOperation(
    context: Context,
    serviceId: Int,
    contentTypeId: Int,
    operationType: Int,
    checkContinuous: Int,//0: 判断连续忽略
    time: Long
) {
    // The row is inserted before the checks below, so their queries can see this operation. The
    // last column holds time formatted as yyyy-MM-dd HH:mm:ss in the default locale and time zone.
    AppDatabase.db.userOperationDao().insertUserOperation(
        UserOperationEntity(
            null,
            serviceId,
            contentTypeId,
            operationType,
            time,
            DateFormatHolder.sdf.format(time)
        )
    )

    // This is written before any branch, so it is updated for every operation type.
    putPreference(context, key = "last_user_operation", value = operationType)

    //忽略操作
    if (operationType == 0) {
        //判断累计忽略情况
        val antiFatigueStrategyEntity = AppDatabase.db.antiFatigueStrategyDao().getAntiFatigueStrategyByContentType(contentTypeId)
        // Without a strategy for this content type, no hide time is stored.
        antiFatigueStrategyEntity?.also {
            //累计忽略次数是否达到最大值
            if (isReachMaxCloseSumTime(contentTypeId, antiFatigueStrategyEntity.closeSumTimeLimit)) {
                //记录最近一次累计忽略真正隐藏的时间
                putPreference(context, key = "${contentTypeId}_sumCloseInvisibleTime", value = time)
            }

            //判断连续忽略情况
            if (checkContinuous == 0) {
                //继续忽略达到规定，才去算成不展示
                if (isReachMaxContinueCloseSumTime(contentTypeId, antiFatigueStrategyEntity.closeContinueTimeLimit)) {
                    //记录最近一次达到最大连续忽略真正隐藏的时间
                    putPreference(context, key = "${contentTypeId}_continuousCloseInvisibleTime", value = time)
                }
            }
        }
    }

    QuestionnaireLog.verbose("StaticUtil", "insertUerOperation serviceId=$serviceId, contentTypeId=$contentTypeId, operationType=$operationType")
}

/**
 * 是否达到内容累计忽略次数
 */
fun isReachMaxCloseSumTime(contentTypeId: Int, closeSumTimeLimit: Int): Boolean {
    //判断累计忽略情况
    val getLastNotInvisibleRelativeTimeMillis = 86400000L * 30

    // Passes type 0 and a cutoff of now minus 30 days, which is 2,592,000,000 ms.
    val allOperations = AppDatabase.db.userOperationDao().querySpecificOperationInSpecificTimeAgo(
        contentTypeId, 0, System.currentTimeMillis() - getLastNotInvisibleRelativeTimeMillis
    )

    // A null list counts as 0 rows. For example, a limit of 3 with 3 rows gives true, and a limit
    // of 0 or less is always reached.
    val result = (allOperations?.size ?: 0) >= closeSumTimeLimit
    QuestionnaireLog.verbose("StaticUtil", "isReachMaxCloseSumTime = $result")

    return result
}

/**
 * 最近 closeContinueTimeLimit 次操作是否都是忽略
 */
private fun isReachMaxContinueCloseSumTime(contentTypeId: Int, closeContinueTimeLimit: Int): Boolean {
    // Uses the same 30-day cutoff but asks for every operation type, so non-ignore operations can
    // break the run.
    val allOperations = AppDatabase.db.userOperationDao().queryAllOperationInSpecificTimeAgo(
        contentTypeId, System.currentTimeMillis() - 86400000L * 30
    )
    if (allOperations == null) {
        QuestionnaireLog.verbose("StaticUtil", "isReachMaxCloseSumTime = false,allOperations is null or empty")
        return false
    }
    // Checks the last closeContinueTimeLimit entries of the list and skips negative indexes. For
    // example, size 5 with limit 3 checks indexes 2, 3 and 4, while size 2 with limit 3 checks
    // only 0 and 1.
    for (index in allOperations.size - closeContinueTimeLimit until allOperations.size) {
        if (index >= 0) {
            val operation = allOperations[index]
            // A single non-ignore entry in that window means the run is not complete.
            if (operation.operationType != 0) {
                QuestionnaireLog.verbose("StaticUtil", "isReachMaxCloseSumTime = false,find 第${index}次操作$operation is not ignore")
                return false
            }
        }
    }
    QuestionnaireLog.verbose("StaticUtil", "isReachMaxCloseSumTime = true, all is ignore")
    return true
}

/**
 * Format of the date column of a user operation.
 */
private object DateFormatHolder {
    /**
     * One formatter, created when the object is first accessed, serves every insert.
     */
    val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
}
