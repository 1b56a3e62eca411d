/*
 * Keeps up to three phone-number history entries and converts them to and from JSON with Gson.
 * addNumber and removeNumber edit the subclass's history list in place, then serialize the whole
 * object as clazz, while restore parses JSON into a new clazz instance sorted newest first.
 */
package belberel

import android.text.TextUtils
import com.coloros.sharescreen.common.data.PhoneNumberHistoryInfo
import com.coloros.sharescreen.common.extensions.trimAll
import com.google.gson.Gson

/**
 * @Description 历史号码对象
 */
abstract class BelbeRelRepository {
    companion object

    /**
     * 按时间倒序排列，最新的号码在前
     */
    class RecentFirstComparator<T> : Comparator<T> {
        /**
         * Swapping the arguments gives descending time, so entries with times 100 and 300 put the
         * 300 entry first.
         */
        override fun compare(o1: T, o2: T): Int =
            compareValues((o2 as PhoneNumberHistoryInfo).time, (o1 as PhoneNumberHistoryInfo).time)
    }

    /**
     * 添加一个号码
     *
     * @param gson Gson
     * @param newNumber 添加号码
     * @param clazz Class<T>
     */
    fun <T : BelbeRelRepository> addNumber(gson: Gson, newNumber: String?, clazz: Class<T>): String? {
        if (TextUtils.isEmpty(newNumber)) {
            return null
        }
        val phoneNumberHistoryInfo = PhoneNumberHistoryInfo(newNumber!!.trimAll(), System.currentTimeMillis())
        // Matching uses the number after trimAll, so adding a number that is already held only
        // refreshes that entry's time.
        val exist = history.firstOrNull { it.phoneNumber == phoneNumberHistoryInfo.phoneNumber }
        if (exist == null) {
            // 最多保留 3 条记录
            if (history.size == 3) {
                history.minByOrNull { it.time }?.let { history.remove(it) }
            }
            history.add(phoneNumberHistoryInfo)
        } else {
            exist.time = phoneNumberHistoryInfo.time
        }
        return gson.toJson(this, clazz)
    }

    /**
     * 删除一个号码
     *
     * @param gson Gson
     * @param newNumber 删除号码
     * @param clazz Class<T>
     */
    fun <T : BelbeRelRepository> removeNumber(gson: Gson, newNumber: String?, clazz: Class<T>): String? {
        if (TextUtils.isEmpty(newNumber)) {
            return null
        }
        // Every entry with this number is dropped, and the rest keep their order.
        val phoneNumberHistoryInfo = PhoneNumberHistoryInfo(newNumber!!.trimAll(), System.currentTimeMillis())
        val newList: ArrayList<PhoneNumberHistoryInfo> = arrayListOf()
        history.forEach {
            if (it.phoneNumber != phoneNumberHistoryInfo.phoneNumber) {
                newList.add(it)
            }
        }
        history.clear()
        newList.forEach {
            history.add(it)
        }
        return gson.toJson(this, clazz)
    }

    /**
     * 从 JSON 字符串恢复历史号码对象
     *
     * @param gson Gson
     * @param repositoryString String
     * @param clazz Class<T>
     */
    fun <T : BelbeRelRepository> restore(gson: Gson, repositoryString: String, clazz: Class<T>): T? {
        // This object's list is emptied even though the parsed result is a separate instance, and
        // an empty string yields null.
        history.clear()
        if (!TextUtils.isEmpty(repositoryString)) {
            val history = gson.fromJson(repositoryString, clazz)
            if (history.history.size > 1) {
                history.history.sortWith(RecentFirstComparator())
            }
            return history
        }
        return null
    }

    /**
     * 获取当前历史号码列表
     *
     */
    abstract val history: ArrayList<PhoneNumberHistoryInfo>
}
