/*
 * Reads facts about installed packages from PackageManager: display labels, version codes and
 * names, manifest meta-data values, and digests of signing certificates. Most lookups catch the
 * failure, log it through OppoLog and return a fallback such as the package name, 0, an empty
 * string or null. getAppSecretInfo and getAppSignFingerPrint have no handler, so their exceptions
 * reach the caller. Hex text comes from two encoders, toHexString with the HEX table and
 * String.format with %02X, and both give two uppercase characters per byte.
 */
package com.heytap.familyguard.common.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.heytap.familyguard.common.bean.AppSecretInfo
import com.heytap.familyguard.common.log.OppoLog
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

object ApkInfoHelper {
    private const val TAG = "ApkInfoHelper"
    /**
     * Lookup table indexed by a 4-bit value from 0 to 15.
     */
    private val HEX = "0123456789ABCDEF".toCharArray()


    @JvmStatic
    fun getAppName(context: Context, appPkg: String?): String? {
        // Starts as the package name, so a failed lookup returns the name passed in.
        var appName = appPkg
        try {
            val packageManager = context.packageManager
            // appPkg must be non-null: the NullPointerException from !! is not caught by the
            // NameNotFoundException handler below.
            val info = packageManager.getApplicationInfo(appPkg!!, PackageManager.GET_META_DATA)
            appName = packageManager.getApplicationLabel(info).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            OppoLog.e(TAG, e.message)
        }
        return appName
    }

    /**
     * 获取应用版本号
     */
    @JvmStatic
    fun getAppVersionCode(context: Context, appPkg: String): Int {
        // Stays 0 when getApplicationInfo returns null for an unknown package.
        var versionCode = 0
        val afi = getApplicationInfo(context, appPkg)
        if (afi != null) {
            versionCode = FieldUtils.getVersionCode(afi, "versionCode")
        }
        return versionCode
    }

    /**
     * 获取指定apk pkg的应用信息
     */
    @JvmStatic
    fun getApplicationInfo(context: Context, appPkg: String): ApplicationInfo? {
        val pkMgr = context.packageManager
        try {
            return pkMgr.getApplicationInfo(appPkg, PackageManager.GET_META_DATA)
        } catch (e: Exception) {
            OppoLog.e(TAG, "getApplicationInfo eexception:$e")
        }
        return null
    }

    @SuppressLint("UnsafeHashAlgorithmDetector")
    private fun getMd5String(bytes: ByteArray): String {
        val messageDigest = MessageDigest.getInstance("MD5")
        messageDigest.update(bytes)
        return toHexString(messageDigest.digest())
    }

    /**
     * Returns an empty string for null or empty input; otherwise the output is exactly twice the
     * input length.
     */
    private fun toHexString(bytes: ByteArray?): String {
        if (bytes == null || bytes.isEmpty()) {
            return ""
        }
        val buf = StringBuffer(2 * bytes.size)
        for (aByte in bytes) {
            // The and 15 mask removes sign extension: byte 0xAF is -81, shr 4 gives -6, and 15
            // gives 10 for 'A', and -81 and 15 gives 15 for 'F'.
            buf.append(HEX[(aByte.toInt() shr 4) and 15]).append(HEX[(aByte.toInt()) and 15])
        }
        return buf.toString()
    }

    /**
     * 获取app code
     */
    fun getAppCode(context: Context): String {
        // Falls back to 0 when the lookup fails, there is no meta-data, or the AppCode key is
        // absent, since Bundle.getInt returns 0 for a missing key.
        var appCode = 0
        val pkgName = context.packageName
        try {
            val info = context.packageManager
                .getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
            if (info != null) {
                val bundle = info.metaData
                if (bundle != null) {
                    appCode = bundle.getInt("AppCode")
                }
            }
        } catch (e: Exception) {
            OppoLog.e(TAG, "getAppCode exception: $e")
        }
        // The integer is returned as decimal text, so the fallback is "0".
        return appCode.toString()
    }




    /**
     * No try block: an unknown package or a manifest without meta-data makes this throw instead of
     * returning defaults.
     */
    fun getAppSecretInfo(application: Application, release: Boolean): AppSecretInfo {
        val info = application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
        val bundle = info.metaData
        val key: String?
        val secret: String?
        val businessId: String?
        val appId: String?
        if (release) {
            key = bundle.getString("appKey")
            secret = bundle.getString("appSecret")
            businessId = bundle.getString("businessId")
            appId = bundle.getString("appId")
        } else {
            key = bundle.getString("appKey_test")
            secret = bundle.getString("appSecret_test")
            businessId = bundle.getString("businessId_test")
            appId = bundle.getString("appId_test")
        }
        return AppSecretInfo(key, secret, businessId, appId)
    }

    /**
     * Hashes only the first APK content signer's certificate bytes with the named algorithm; an
     * unknown name throws NoSuchAlgorithmException to the caller. With SHA256 the result is 64 hex
     * characters.
     */
    fun getAppSignFingerPrint(context: Context, digestMethod: String = "SHA256"): String {
        val packageManager = context.packageManager
        val packageName = context.packageName
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        val signingInfo = packageInfo.signingInfo
        val apkContentsSigners = signingInfo.apkContentsSigners
        if (apkContentsSigners.isNotEmpty()) {
            val md = MessageDigest.getInstance(digestMethod)
            return md.digest(apkContentsSigners[0].toByteArray()).joinToString("") {
                String.format("%02X", it)
            }
        }
        // Reached only when the signer array is empty.
        return ""
    }

    /**
     * 获取版本名称
     *
     * @return 当前应用的版本号
     */
    fun getAppVersion(context: Context): String {
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        // Empty string is returned when the package lookup fails.
        var version = ""
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(context), 0)
            version = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            OppoLog.e(TAG, "getAppVersion exception: $e")
        }
        return version
    }

    /**
     * Returns an MD5 over the first entry of the signing certificate history, or null when signing
     * info is missing, the history is empty, or any exception is caught.
     */
    fun getPublicKey(context: Context, pkg: String?): String? {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(
                    pkg!!,
                    PackageManager.GET_SIGNING_CERTIFICATES
            )
            val signingInfo = packageInfo.signingInfo
            if (signingInfo != null) {
                val signatureArray = signingInfo.signingCertificateHistory
                OppoLog.d(TAG, "hasMultipleSigners " + signingInfo.hasMultipleSigners())
                if (!signatureArray.isNullOrEmpty()) {
                    OppoLog.d(TAG, "signatureArray not empty")
                    val inputStream: InputStream = ByteArrayInputStream(signatureArray[0].toByteArray())
                    val certFactory = CertificateFactory.getInstance("X.509")
                    val cert = certFactory.generateCertificate(inputStream) as X509Certificate
                    // The digest is taken over the bytes of the uppercase hex text of the DER
                    // encoding, not over the raw certificate bytes, giving 32 hex characters.
                    return getMd5String(toHexString(cert.encoded).toByteArray())
                }
            }
        } catch (e: CertificateException) {
            OppoLog.d(TAG, "CertificateException :$e")
        } catch (e: PackageManager.NameNotFoundException) {
            OppoLog.d(TAG, "NameNotFoundException :$e")
        } catch (e: NoSuchAlgorithmException) {
            OppoLog.d(TAG, "NoSuchAlgorithmException :$e")
        } catch (e: Exception) {
            OppoLog.d(TAG, "Exception :$e")
        }
        return null
    }

    fun getVersionCode(context: Context): Int {
        val packageManager = context.packageManager
        val packageInfo: PackageInfo
        // Stays 0 when the package lookup fails.
        var versionCode = 0
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(context), 0)
            versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            OppoLog.e(TAG, "getVersionCode exception: $e")
        }
        return versionCode
    }

    /**
     * 返回当前的应用的包名，唯一值标识
     *
     * @return the package name
     */
    fun getPackageName(context: Context): String {
        return context.packageName
    }

    /**
     * toByteArray uses UTF-8 by default; the result is always 64 uppercase hex characters.
     */
    fun getSha256(input: String): String {
        return MessageDigest
                .getInstance("SHA256")
                .digest(input.toByteArray())
                .joinToString("") { String.format("%02X", it) }
    }

    fun getSecreKey(): String {
        return ""
    }

}
