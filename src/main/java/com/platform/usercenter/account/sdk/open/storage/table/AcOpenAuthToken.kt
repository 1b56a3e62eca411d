/*
 * Room entity that stores one token record per appId in table ac_open_auth_token_tb, holding id,
 * access and refresh tokens with their expiry and refresh-advance values, the package signature,
 * device id, and region fields. Equality and hashing are written out by hand over the same
 * fourteen properties, and toString delegates to a JSON serializer.
 */
package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.platform.usercenter.common.util.AcJsonUtils
import java.io.Serializable

/**
 * desc   : 三方开放能力
 */
@Entity(
    tableName = "ac_open_auth_token_tb"
)
@Keep
class AcOpenAuthToken(
    @PrimaryKey
    val appId: String,
    var idToken: String?,
    val accessToken: String,
    val refreshToken: String,
    val pkgSign: String,
    val deviceId: String,
    val accessTokenExp: Long,
    val refreshTokenExp: Long,
    val accessTokenRfAdv: Long,
    val refreshTokenRfAdv: Long,
    // 来区数据
    var id: String,
    var brand: String, // 品牌
    var country: String, // 国家
    var idc: String, // 数据中心
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using an is-check means a subclass instance never
        // equals an AcOpenAuthToken, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false
        other as AcOpenAuthToken
        // Every constructor property is compared, so a property added to the class must be added
        // here and in hashCode to keep equal records hashing alike.
        if (appId != other.appId) return false
        if (idToken != other.idToken) return false
        if (accessToken != other.accessToken) return false
        if (refreshToken != other.refreshToken) return false
        if (pkgSign != other.pkgSign) return false
        if (deviceId != other.deviceId) return false
        if (accessTokenExp != other.accessTokenExp) return false
        if (refreshTokenExp != other.refreshTokenExp) return false
        if (accessTokenRfAdv != other.accessTokenRfAdv) return false
        if (refreshTokenRfAdv != other.refreshTokenRfAdv) return false
        if (id != other.id) return false
        if (brand != other.brand) return false
        if (country != other.country) return false
        if (idc != other.idc) return false
        return true
    }

    override fun hashCode(): Int {
        // A null idToken contributes 0, and each later property is folded in as 31 times the
        // running result plus its hash.
        var result = idToken?.hashCode() ?: 0
        result = 31 * result + appId.hashCode()
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + pkgSign.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + accessTokenExp.hashCode()
        result = 31 * result + refreshTokenExp.hashCode()
        result = 31 * result + accessTokenRfAdv.hashCode()
        result = 31 * result + refreshTokenRfAdv.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + idc.hashCode()
        return result
    }

    override fun toString(): String {
        // The text is whatever AcJsonUtils.toJson produces for this object.
        return AcJsonUtils.toJson(this)
    }

}
