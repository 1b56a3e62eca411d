/*
 * Application base that, in the main process only, creates a fixed list of module config classes
 * by reflection and fans events out to them: onApplicationCreate once, foreground state from
 * activity start and stop counts, and configuration changes after the share flag is refreshed. The
 * same lifecycle callbacks track live activities and resumed counts for the query methods. The
 * companion exposes this instance and the application context, which exist only after onCreate or
 * initialize has run.
 */
package com.coloros.sharescreen.common.base

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import com.coloros.sharescreen.common.statistics.StatisticsManager
import com.coloros.sharescreen.common.utils.LogUtils
import com.coloros.sharescreen.common.utils.ShareFlagUtil
import com.oplus.compat.utils.util.AdapterHelper
import com.coloros.sharescreen.R.bool as Bools

/**
 * 应用配置
 *
 */
open class BaseApplication : Application() {

    /**
     * Loaded in this order by initialize; a class that fails to load or does not implement
     * IApplicationConfig is skipped.
     */
    private val configClassNames: List<String> = listOf(
            "com.coloros.sharescreen.connecting.ConnectingApplication",
            "com.coloros.sharescreen.request.RequestApplication",
            "com.coloros.sharescreen.floatwindow.FloatWindowApplication",
            "com.coloros.sharescreen.statemanager.StateManagerApplicationConfig",
            "com.coloros.sharescreen.sharing.SharingApplication"
    )
    private val configs: MutableList<IApplicationConfig> = ArrayList()

    private val activities = ArrayList<Activity>()

    /**
     * Paired pause and resume calls keep this at the number of resumed activities; unlike
     * startedCount it is not clamped.
     */
    private var resumedCount = 0

    /**
     * Moving between activities starts the next one before the previous one stops, so this stays
     * above 0 and no background event fires in between.
     */
    private var startedCount = 0
    private val activityLifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            resumedCount--
        }

        override fun onActivityResumed(activity: Activity) {
            resumedCount++
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            notifyForeground()
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount < 0) {
                startedCount = 0
            }
            notifyBackgroundIfIdle()
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            addActivity(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {
            removeActivity(activity)
        }
    }

    private fun notifyForeground() {
        // Fires only on the 0 to 1 transition: with A started (1), B started (2) and A stopped
        // (1), only the first step notifies.
        if (startedCount == 1) {
            if (!configs.isEmpty()) {
                for (c in configs) {
                    c.onForegroundStateChanged(1)
                }
            }
            StatisticsManager.reportLaunchApplication()
        }
    }

    private fun notifyBackgroundIfIdle() {
        if (startedCount == 0) {
            notifyBackground()
        }
    }

    private fun notifyBackground() {
        if (!configs.isEmpty()) {
            for (c in configs) {
                c.onForegroundStateChanged(0)
            }
        }
    }

    private fun dispatchConfigurationChanged(configuration: Configuration) {
        LogUtils.debug(TAG, "onConfigChangedInternal() $configuration")
        // Re-read here because a boolean resource can resolve differently under the new
        // configuration.
        ShareFlagUtil.setFlag(appContext.resources.getBoolean(Bools.shareFlag))
        if (!configs.isEmpty()) {
            for (c in configs) {
                c.onConfigChanged(configuration)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dispatchConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        LogUtils.debug(TAG, "onCreate()")
        appContext = this
        configMonitor = this
        AdapterHelper.init(this)

        // Other processes still get appContext and configMonitor but no configs or lifecycle
        // callbacks, so their counts stay 0 and isInBackground reports true.
        if (Application.getProcessName() == packageName) {
            initialize(this)
            StatisticsManager.init(this)
        }
    }

    /**
     * 根据Class名称查找Activity
     */
    fun findActivityByName(clsName: String): Activity? {
        for (activity: Activity in activities) {
            // Compares the fully qualified class name and returns the first match in creation
            // order, or null.
            if (TextUtils.equals(clsName, activity.javaClass.name)) {
                return activity
            }
        }
        return null
    }

    fun initialize(application: Application) {
        // Set again because the passed application may differ from this instance.
        appContext = application
        configMonitor = this
        ShareFlagUtil.setFlag(appContext.resources.getBoolean(Bools.shareFlag))
        for (className in configClassNames) {
            try {
                val instance = Class.forName(className).newInstance()
                if (instance is IApplicationConfig) {
                    configs.add(instance)
                }
            } catch (e: Exception) {
                LogUtils.error(TAG, "onCreate() Exception: $e")
            }
        }

        for (c in configs) {
            c.onApplicationCreate(application)
        }
        // Registered after every config has run onApplicationCreate, so the first foreground event
        // reaches configs that are already created.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    fun registerConfigCallback(application: Application) {
        LogUtils.debug(TAG, "registerConfigCallback()")
        // Sends the given application's configuration changes through the same dispatch path as
        // onConfigurationChanged.
        application.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                dispatchConfigurationChanged(newConfig)
            }

            override fun onLowMemory() {

            }
        })
    }

    private fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    private fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** The module's last activities are finishing. */
    fun isExiting(): Boolean = activities.isNotEmpty() && activities.all { it.isFinishing }

    fun hasResumedActivity(): Boolean {
        return resumedCount > 0
    }

    fun isInBackground(): Boolean {
        // Also true before any activity has started, or in a process where initialize never ran.
        return startedCount <= 0
    }

    companion object {

        private const val TAG = "BaseApplication"

        /**
         * lateinit: each accessor below throws UninitializedPropertyAccessException if called
         * before onCreate or initialize assigns it.
         */
        private lateinit var appContext: Application

        fun requireAppContext(): Application {
            return appContext
        }

        fun getAppContext(): Application = appContext

        fun getApplication(): Application = appContext

        fun getContext(): Application = appContext

        /**
         * Returns the instance recorded in onCreate or initialize; the same lateinit rule applies.
         */
        fun getInstance(): BaseApplication = configMonitor

        private lateinit var configMonitor: BaseApplication

        fun requireConfigMonitor(): BaseApplication {
            return configMonitor
        }
    }

}
