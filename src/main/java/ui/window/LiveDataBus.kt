/*
 * Keeps one shared MutableLiveData per string key in a lazily created singleton, creating each one
 * as a BusMutableLiveData on first request; both accessors are synchronized on the instance, so
 * concurrent first requests for one key create only a single bus.
 */
package ui.window

import androidx.lifecycle.MutableLiveData
import com.platform.account.webview.util.BusMutableLiveData
import java.util.HashMap

/**
 * 事件总线，基于 LiveData 实现
 */
class LiveDataBus private constructor() {
    private val buses: HashMap<String, MutableLiveData<Any>> = HashMap()

    companion object {
        val instance: LiveDataBus
            get() = Holder.instance
    }

    private object Holder {
        val instance = LiveDataBus()
    }

    /**
     * 获取一般的event 对象可以使用这个
     */
    @Synchronized
    fun getBus(key: String): MutableLiveData<Any> = getOrCreateBus(key, Any::class.java)

    /**
     * 可以通过设定的 class 泛型获取对应的liveData
     */
    @SuppressWarnings("unchecked")
    @Synchronized
    fun <T> getOrCreateBus(key: String, clazz: Class<T>): MutableLiveData<T> {
        if (!buses.containsKey(key)) {
            buses[key] = BusMutableLiveData()
        }

        // clazz only fixes the returned type; it is never checked against the stored bus, so every
        // caller of a key gets the same object whatever type it asks for.
        return buses[key] as MutableLiveData<T>
    }
}
