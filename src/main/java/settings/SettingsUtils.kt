package settings

import android.content.ContentResolver
import android.provider.Settings

/** System feature switches kept in the secure settings (1 = on). */
object SettingsUtils {
    @JvmStatic
    fun isFeatureEnabled(resolver: ContentResolver, feature: String): Boolean =
        Settings.Secure.getInt(resolver, feature, 0) == 1
}
