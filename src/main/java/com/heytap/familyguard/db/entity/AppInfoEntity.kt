/*
 * Room row for app_info, one per package name, with optional app name and icon MD5. It is also
 * Parcelable, so it can travel in a Bundle.
 */
package com.heytap.familyguard.db.entity

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@Entity(tableName = "app_info")
data class AppInfoEntity(
    // 包名
    @PrimaryKey
    var packageName: String,
    // app名称
    var appName: String? = null,
    // app图标md5
    var iconMD5: String? = null
) : Parcelable {

    /**
     * Compares all three fields, so two objects with the same primary key but different names are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AppInfoEntity) return false

        if (packageName != other.packageName) return false
        if (appName != other.appName) return false
        if (iconMD5 != other.iconMD5) return false

        return true
    }

    /**
     * Uses the same three fields as equals, with multiplier 31 and 0 for nulls, so equal objects
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + (appName?.hashCode() ?: 0)
        result = 31 * result + (iconMD5?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Only packageName is quoted; null app name or MD5 prints as the bare word null.
        return "AppInfoEntity(packageName='$packageName', appName=$appName, iconMD5=$iconMD5)"
    }
}
