/*
 * Sends third-party login and logout to per-platform implementations, and starts carrier traffic
 * login based on the SIM operator. init loads the platform classes by name into a type-to-class
 * map shared by every instance, and getThirdParty builds each platform object on first use with
 * the stored Context and caches it per instance. login and logout register this object as a
 * lifecycle observer of the calling activity. Once every tracked activity has been destroyed, the
 * cached objects are released. On failure, callers get a LiveData that emits an error Resource
 * with UN_KNOW_CODE_3000 when first observed.
 */
package com.platform.usercenter.account.third

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.platform.usercenter.account.third.api.ICtTrafficProvider
import com.platform.usercenter.account.third.api.ICuTrafficProvider
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider
import com.platform.usercenter.account.third.api.ITrafficProvider
import com.platform.usercenter.account.third.data.ThirdPartyBean
import com.platform.usercenter.account.third.utils.SimUtils
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.tools.log.UCLogUtil
import java.util.EnumMap
import java.util.HashSet

@Route(
    name = "三方登录入口",
    path = "/third_client/provider"
)
class ThirdClient : ITrafficProvider, IThirdPartyLoginProvider, LifecycleEventObserver {

    companion object {
        /**
         * Shared by all instances; register replaces any earlier class for the same type, and only
         * types whose class loaded are present.
         */
        private val MODULE_MAP = EnumMap<ThirdType, Class<out IThirdParty>>(ThirdType::class.java)

        @JvmStatic
        fun register(type: ThirdType, provider: Class<out IThirdParty>) {
            MODULE_MAP[type] = provider
        }


    }

    private var mContext: Context? = null
    /**
     * Holds the built objects per type; getThirdParty fills it lazily and onStateChanged empties
     * it.
     */
    private val cacheMap = EnumMap<ThirdType, IThirdParty>(ThirdType::class.java)
    /**
     * Hash codes of lifecycle owners that have sent a non-destroy event; when it becomes empty,
     * the cached objects are released.
     */
    private val activityBackStack = HashSet<Int>()

    interface IThirdParty {

        fun login(activity: FragmentActivity): LiveData<Resource<ThirdPartyBean>>

        fun logout(activity: FragmentActivity): LiveData<Resource<ThirdPartyBean>>

        fun release() {}

    }

    override fun init(mContext: Context?) {
        this.mContext = mContext
        mapOf(
            ThirdType.WEI_XIN to "com.platform.usercenter.account.weixin.WxThirdParty",
            ThirdType.LN to "com.platform.usercenter.account.ln.LineThirdParty",
            ThirdType.FB to "com.platform.usercenter.account.lianshu.FBThirdParty",
            ThirdType.KOU_KOU to "com.platform.usercenter.account.koukou.KouKouThirdParty",
            ThirdType.GG to "com.platform.usercenter.account.gg.GGThirdParty",
        ).forEach {
            // A class that is not on the classpath throws here; the error is logged, that type
            // stays unregistered and the other types still load.
            try {
                val key = it.key
                val className = it.value
                val clazz: Class<IThirdParty> = Class.forName(className) as Class<IThirdParty>
                UCLogUtil.d("register:className:${clazz.simpleName}")
                register(key, clazz)
            } catch (e: Exception) {
                UCLogUtil.e(e)
            }

        }
    }

    fun getThirdParty(type: ThirdType): IThirdParty? {
        // Returns the cached object, or builds one through the class's constructor that takes a
        // Context. It yields null before init or for an unregistered type, and only a non-null
        // result is cached.
        return cacheMap[type] ?: let {
            var result: IThirdParty? = null
            if (mContext != null) {
                val clazz = MODULE_MAP[type]
                val constructor = clazz?.getDeclaredConstructor(Context::class.java)
                result = constructor?.newInstance(mContext) as? IThirdParty
                result?.let {
                    cacheMap.put(type, result)
                }
            }
            result
        }
    }

    override fun login(activity: FragmentActivity?, type: ThirdType): LiveData<Resource<ThirdPartyBean>> {
        if (activity == null) {
            return DefaultLiveData(UN_KNOW_CODE_3000, "activity is null")
        }
        // Adding the same observer again is ignored. Otherwise the observer receives the events up
        // to the current state, which records this activity in activityBackStack.
        activity.lifecycle?.addObserver(this)
        return getThirdParty(type)?.login(activity)
            ?: DefaultLiveData(UN_KNOW_CODE_3000, "$UN_KNOW_CODE_3000 + login fail")
    }

    override fun logout(activity: FragmentActivity, type: ThirdType): LiveData<Resource<ThirdPartyBean>> {
        activity.lifecycle.addObserver(this)
        return getThirdParty(type)?.logout(activity) ?: DefaultLiveData(UN_KNOW_CODE_3000,"$UN_KNOW_CODE_3000 + login fail")
    }

    /**
     * Example: activities A and B both call login. A's ON_DESTROY leaves {B}, so nothing is
     * released. B's ON_DESTROY empties the set, so every cached object is removed and released,
     * and the next getThirdParty builds a fresh one.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            activityBackStack.remove(source.hashCode())
            if (activityBackStack.isEmpty()) {
                MODULE_MAP.keys.forEach {
                    val result = cacheMap.remove(it)
                    result?.release()
                }
            }
        } else {
            activityBackStack.add(source.hashCode())
        }
    }

    override fun supportType(): MutableList<ThirdType> {
        val result = mutableListOf<ThirdType>()
        MODULE_MAP.filterKeys {
            // isApkAvailable may return null, which counts as not supported.
            it.isApkAvailable(mContext) ?: false
        }.forEach { result.add(it.key) }
        return result
    }

    override fun trafficLogin(): LiveData<Resource<String>> {
        try {
            // mContext!! throws if init was never called, and the catch below turns that into the
            // error LiveData.
            val operatorType = SimUtils.getOperatorType(mContext!!)
            return when (operatorType) {
                "CM" -> {
                    HtClient.get().componentService
                        .getProvider(ICtTrafficProvider::class.java)
                        .requestPreLogin("CM")
                }
                "CT" -> {
                    HtClient.get().componentService
                        .getProvider(ICtTrafficProvider::class.java)
                        .requestPreLogin("CT")
                }
                "CU" -> {
                    HtClient.get().componentService.getProvider(ICuTrafficProvider::class.java).preGetToken()
                }
                else -> object : LiveData<Resource<String>>() {
                    override fun onActive() {
                        super.onActive()
                        value = Resource.error(UN_KNOW_CODE_3000,"$UN_KNOW_CODE_3000 + traffic login fail", null)
                    }
                }
            }
        } catch (e: Exception) {
            return object : LiveData<Resource<String>>() {
                override fun onActive() {
                    super.onActive()
                    value = Resource.error(UN_KNOW_CODE_3000,"$UN_KNOW_CODE_3000 + traffic login fail", null)
                }
            }
        }

    }

    /**
     * Sets the error value each time it gains an active observer, built from whatever code and
     * message hold at that moment.
     */
    open class DefaultLiveData(var code:Int,var message: String?) : LiveData<Resource<ThirdPartyBean>>() {
        override fun onActive() {
            super.onActive()
            value = Resource.error(code, message, null)
        }
    }
}
