/*
 * Reads and rewrites the secure setting that lists enabled accessibility services as flattened
 * component names joined by ':'. Reads in getEnabledServicesFromSettings and writes in
 * setAccessibilityServiceState both use Settings.Secure through a content resolver when
 * OsUtils.isAboveV() is true, and SettingsNative otherwise, so each path uses the same API.
 * setAccessibilityServiceState reads the current set, adds or removes one component, joins the set
 * back into a string and stores it. isAccessibilityComponentEnable only reads, and
 * getInstalledServices asks AccessibilityManager which services are installed.
 */
package com.heytap.familyguard.member.utils

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import androidx.annotation.RequiresApi
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.oplus.compat.provider.SettingsNative

object AccessibilityUtils {

    private const val TAG = "AccessibilityUtils"
    /**
     * Used both to split the stored value and to join it back, so reading and writing agree on the
     * format.
     */
    private const val ENABLED_ACCESSIBILITY_SERVICES_SEPARATOR = ':'

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.S)
    fun isAccessibilityComponentEnable(
        toggledService: ComponentName
    ): Boolean {
        // A null or empty setting yields an empty set and so false; otherwise membership uses
        // ComponentName equality on package and class name.
        val enabledServices = getEnabledServicesFromSettings()
        return if (enabledServices.isEmpty()) {
            false
        } else enabledServices.contains(toggledService)
    }

    @SuppressWarnings("Deprecated")
    @RequiresApi(Build.VERSION_CODES.S)
    private fun getEnabledServicesFromSettings(): Set<ComponentName> {
        val settingValue = if (OsUtils.isAboveV()) {
            Settings.Secure.getString(
                BaseApplication.getContext().contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
        } else {
            SettingsNative.Secure.getString(
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
        }
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing setting
        // returns the read-only emptySet().
        if (TextUtils.isEmpty(settingValue)) {
            return emptySet()
        }
        val result: MutableSet<ComponentName> = HashSet()
        // For a value such as "a.b/.S1:c.d/.S2" the splitter yields two names; a piece that
        // unflattenFromString cannot parse, such as one without '/', gives null and is dropped,
        // and repeated names collapse in the HashSet.
        val splitter = TextUtils.SimpleStringSplitter(ENABLED_ACCESSIBILITY_SERVICES_SEPARATOR)
        splitter.setString(settingValue)
        for (name in splitter) {
            val enabledService = ComponentName.unflattenFromString(name)
            if (enabledService != null) {
                result.add(enabledService)
            }
        }
        return result
    }

    @JvmStatic
    private fun getInstalledServices(context: Context): Set<ComponentName> {
        val services: MutableSet<ComponentName> = HashSet()
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // A null list from the manager leaves the result empty instead of throwing.
        val list = accessibilityManager.getInstalledAccessibilityServiceList() ?: return services
        for (info in list) {
            val service = info.resolveInfo.serviceInfo
            services.add(ComponentName(service.packageName, service.name))
        }
        return services
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.S)
    fun setAccessibilityServiceState(
        context: Context, toggledService: ComponentName,
        state: Boolean
    ) {

        // Any exception thrown inside, including a failed settings write or a failed cast below,
        // is captured here and only logged, so callers never see it.
        val kotlinResult = runCatching {

            // Parse the enabled services.
            var enabledServices: Set<ComponentName> = getEnabledServicesFromSettings()
            // The empty case comes back as the read-only emptySet(), not a HashSet, so it is
            // replaced with a new HashSet for the casts below to succeed; a non-empty result is
            // already the HashSet built by getEnabledServicesFromSettings.
            if (enabledServices.isEmpty()) {
                enabledServices = HashSet(1)
            }

            // Determine enabled services.
            if (state) {
                (enabledServices as HashSet<ComponentName>).add(toggledService)
            } else {
                (enabledServices as HashSet<ComponentName>).remove(toggledService)
                // Check how many enabled and installed services are present.
                val installedServices = getInstalledServices(context)
                for (enabledService in enabledServices) {
                    if (installedServices.contains(enabledService)) {
                        break
                    }
                }
            }

            // Update the enabled services setting.
            val enabledServicesBuilder = StringBuilder()
            // Each name is followed by ':' and the trailing one is then removed: {a/.A, b/.B}
            // becomes "a/.A:b/.B:" and then "a/.A:b/.B". An empty set is written as an empty
            // string, and since HashSet order is not fixed, names may be stored in a different
            // order than they were read.
            for (enabledService in enabledServices) {
                enabledServicesBuilder.append(enabledService.flattenToString())
                enabledServicesBuilder.append(ENABLED_ACCESSIBILITY_SERVICES_SEPARATOR)
            }
            val enabledServicesBuilderLength = enabledServicesBuilder.length
            if (enabledServicesBuilderLength > 0) {
                enabledServicesBuilder.deleteCharAt(enabledServicesBuilderLength - 1)
            }
            // Same API choice as the read path, so the value is written where it was read from.
            if (OsUtils.isAboveV()) {
                Settings.Secure.putString(
                    context.contentResolver,
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    enabledServicesBuilder.toString()
                )
            } else {
                SettingsNative.Secure.putString(
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    enabledServicesBuilder.toString()
                )
            }
        }
        kotlinResult.onFailure {
            OppoLog.e(TAG, "setAccessibilityServiceState error:${it.message}")
        }
        // it is the value of the block's last expression, that is, what the chosen putString call
        // returned.
        kotlinResult.onSuccess {
            OppoLog.d(TAG, "setAccessibilityServiceState success,save result:$it")
        }

    }

}
