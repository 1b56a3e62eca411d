/*
 * Keeps two lists of invited numbers in memory, one for each boolean flag, and stores each as a
 * Gson JSON string under its own key in a private SharedPreferences file. A list is read lazily on
 * first use. Add and remove work on a copy, then save it, which replaces both the cached list and
 * the stored string. Every public method synchronizes on the object, so the cache and the
 * preferences change together.
 */
package history

import android.content.Context
import com.coloros.sharescreen.common.base.BaseApplication
import com.coloros.sharescreen.common.data.PhoneNumberHistoryInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The numbers this side invited before, newest first, kept apart for asking to see a screen
 * (apply) and for showing one's own. A number appears once: inviting it again moves it to the top.
 */
object ContactHistoryManager {

    private const val PREFS = "sharescreen_contact_history"
    private const val KEY_APPLY = "apply_history"
    private const val KEY_WATCH = "watch_history"

    /**
     * Keyed by isApplyScreen. A missing entry means the list is not loaded yet, not that it is
     * empty.
     */
    private val histories = HashMap<Boolean, MutableList<PhoneNumberHistoryInfo>>()

    private fun key(isApplyScreen: Boolean) = if (isApplyScreen) KEY_APPLY else KEY_WATCH

    private fun prefs() = BaseApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Reads the stored list again. */
    @Synchronized
    fun refresh(isApplyScreen: Boolean) {
        val json = prefs().getString(key(isApplyScreen), null)
        val list: MutableList<PhoneNumberHistoryInfo> = if (json == null) {
            ArrayList()
        } else {
            // A stored JSON null parses to null, which becomes an empty list.
            Gson().fromJson(json, object : TypeToken<ArrayList<PhoneNumberHistoryInfo>>() {}.type) ?: ArrayList()
        }
        histories[isApplyScreen] = list
    }

    @Synchronized
    fun getHistory(isApplyScreen: Boolean): List<PhoneNumberHistoryInfo> {
        if (histories[isApplyScreen] == null) {
            refresh(isApplyScreen)
        }
        // Returns a copy, so callers can't change the cached list.
        return ArrayList(histories[isApplyScreen]!!)
    }

    @Synchronized
    fun addHistory(isApplyScreen: Boolean, phoneNo: String) {
        // Blank numbers are never stored.
        if (phoneNo.isBlank()) return
        val list = ArrayList(getHistory(isApplyScreen))
        val entry = PhoneNumberHistoryInfo(phoneNo, System.currentTimeMillis())
        // Drops any entry equal to the new one before putting the new one at index 0, so the
        // newest stays first.
        list.remove(entry)
        list.add(0, entry)
        save(isApplyScreen, list)
    }

    @Synchronized
    fun removeHistory(isApplyScreen: Boolean, phoneNo: String) {
        val list = ArrayList(getHistory(isApplyScreen))
        // Saves only when an entry was removed, so a number that isn't there writes nothing.
        if (list.remove(PhoneNumberHistoryInfo(phoneNo))) {
            save(isApplyScreen, list)
        }
    }

    private fun save(isApplyScreen: Boolean, list: MutableList<PhoneNumberHistoryInfo>) {
        histories[isApplyScreen] = list
        // apply() writes in the background, but the cache is already replaced, so reads in this
        // process see the change at once.
        prefs().edit().putString(key(isApplyScreen), Gson().toJson(list)).apply()
    }
}
