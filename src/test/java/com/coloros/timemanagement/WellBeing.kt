package com.coloros.timemanagement

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import com.coloros.timemanagement.guareded.UploadAppHourUseInfo
import com.coloros.timemanagement.util.WellBeingUris
import com.heytap.familyguard.module.appusage.DataBaseConfigs
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The well-being app on the child's device: a downtime from 22:00 to 07:00 on every day (bits 1-7)
 * and the usage it counted per app and hour; what it is handed (each call's metadata, and its
 * request data in [given]), the tables it is told to empty and the settings it is told to keep.
 */
class WellBeing : ContentProvider() {
    companion object {
        val handed = mutableMapOf<String, String?>()
        val given = mutableMapOf<String, String?>()
        val deleted = mutableListOf<String>()
        val settings = mutableMapOf<String, String>()
        val usage = mutableListOf<UploadAppHourUseInfo>()

        /**
         * The well-being app (which takes in app limits) is installed, [launcherApps] are on the
         * launcher, and the stand-in answers under the authorities the app uses; it starts empty.
         */
        fun install(app: Application, vararg launcherApps: String) {
            listOf(handed, given, settings).forEach { it.clear() }
            deleted.clear()
            usage.clear()
            val pm = shadowOf(app.packageManager)
            for (pkg in launcherApps) {
                pm.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
                    ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "Main" } })
            }
            pm.installPackage(PackageInfo().apply {
                packageName = "com.coloros.digitalwellbeing"
                applicationInfo = ApplicationInfo().apply {
                    packageName = "com.coloros.digitalwellbeing"
                    metaData = Bundle().apply { putBoolean("support_family_guard_sync_limit", true) }
                }
            })
            setOf(WellBeingUris.getAuthority(), DataBaseConfigs.AUTHORITY).forEach {
                Robolectric.buildContentProvider(WellBeing::class.java).create(it)
            }
        }
    }

    override fun onCreate() = true

    /** The usage rows are asked for from a day and hour on (args: day, day, hour). */
    override fun query(uri: Uri, columns: Array<String>?, where: String?, args: Array<String>?, order: String?): Cursor? =
        when (uri.lastPathSegment) {
            "disabled_time" -> MatrixCursor(arrayOf("days_of_week", "time_start_of_day", "time_end_of_day", "method"))
                .apply { addRow(arrayOf(0b11111110, 79_200_000L, 25_200_000L, 1)) }
            "app_settings" -> MatrixCursor(arrayOf("value")).apply { settings[args!![0]]?.let { addRow(arrayOf(it)) } }
            "upload_usage_policy" -> MatrixCursor(arrayOf("app_package", "app_type", "day", "hour", "used_millis")).apply {
                usage.filter { it.day > args!![0] || it.day == args[1] && it.hour >= args[2].toInt() }
                    .sortedWith(compareBy({ it.day }, { it.hour }))
                    .forEach { addRow(arrayOf(it.packageName, it.appType, it.day, it.hour, it.usedMillis)) }
            }
            else -> null
        }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        handed[method] = extras?.getCharSequence("request_meta_data")?.toString()
        given[method] = extras?.getCharSequence("request_data")?.toString()
        return null
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        settings[values!!.getAsString("key")] = values.getAsString("value")
        return uri
    }
    override fun delete(uri: Uri, where: String?, args: Array<String>?) = 0.also { deleted.add(uri.lastPathSegment!!) }
    override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<String>?) = 0
}
