/*
 * Holds compile-time string and integer constants for the network layer: key names used in
 * requests and responses, request header keys, base addresses for the production, pre-production
 * and test hosts, and numeric result codes. They are const vals in an object, so their values are
 * inlined into callers, and @Keep stops shrinking from removing or renaming the object.
 */
package com.heytap.familyguard.common.constant.network

import androidx.annotation.Keep

@Keep
object NetworkConstant {

    const val VAID = "vaId"
    const val CODE = "code"
    const val MSG = "msg"
    const val TRACE_ID = "traceId"

    const val DATA = "data"
    const val RESULT_CODE = "resultCode"
    const val SIGN_SEPARATOR = "&"

    const val TOKEN = "userToken"

    const val COOKIE = "cookie"
    const val SOURCE = "source"
    const val TOKEN_DEVICE_ID = "tokenDeviceId"
    const val TEST_SOURCE = "1"

    const val REQUEST_FAIL_NO_NETWORK = 599
    const val REQUEST_FAIL_NON_AGREE_PRIVACY = 5999

    // 下面是有基线要发的请求header的key
    const val BASE_HEADER_OTA_VERSION = "otaVersion"
    const val BASE_HEADER_ROM_VERSION = "romVersion"
    const val BASE_HEADER_LANG = "uLang"
    const val BASE_HEADER_REGION = "uRegion"
    const val BASE_HEADER_MODEL = "model"
    const val BASE_HEADER_CLIENT_PACKAGE = "clientPackage"
    const val BASE_HEADER_CLIENT_VERSION_CODE = "clientVersionCode"
    const val BASE_HEADER_SIGN = "sign"
    const val BASE_HEADER_TIME_STAMP = "timestamp"
    const val BASE_HEADER_ANDROID_VERSION = "androidVersion"
    const val BASE_HEADER_OS_VERSION = "colorOSVersion"
    const val BASE_HEADER_PKG_NAME = "packageName"
    /**
     * Unlike the other header keys, this holds a whole header line, with the name and the value
     * joined by a colon, so it cannot be used as a key on its own.
     */
    const val CONTENT_TYPE = "Content-Type:application/json; charset=utf-8"

    /**
     * Each base address is a scheme plus host with no trailing slash, so any path appended to one
     * must begin with a slash.
     */
    const val BASE_URL = "https://api-cn.prod.example"
    const val PRE_PROD_BASE_URL = "https://pre-cn.prod.example"
    const val TEST_DEVELOP_BASE_URL = "https://api-cn-02.test.example"
    const val TEST_BASE_URL = "https://base-test.test.example"
    const val NEW_TEST_BASE_URL_03 = "https://api-cn-03.test.example"

    const val BASE_URL_H5 = "https://h5-cn.prod.example"
    const val TEST_DEVELOP_H5_BASE_URL = "https://h5-cn-02.test.example"

    /**
     * Integer result codes, grouped here by their leading digits.
     */
    const val CODE_SYSTEM_TIME_ERROR = 6000003
    const val CODE_LIMIT_PARAM_ERROR = 6000400
    const val CODE_SERVICE_UNKNOW_ERROR = 6000500

    const val CODE_FREQUENCY_EXCEED = 6101001
    const val CODE_TIME_DISABLE_APP_OVER_SIZE = 6101001
    const val CODE_TYPE_PHONE_LIMIT_APP_OVER_SIZE = 6102001
    const val CODE_IS_NOT_CHILD = 6101002
    const val CODE_ALL_SWICTH_CLOSE = 6101003
    const val CODE_REPEAT_APPLY_CLOSE_DATA = 6101004
    const val CODE_NO_RIGHT_PARENT = 6101005

    // token过期，被踢下线
    const val CODE_LOGIN_TOKEN_INVALID = 2004002
    // 账户在其他设备登录
    const val CODE_LOGIN_OTHER_DEVICE = 6006002
    // 账户未登录
    const val CODE_ACCOUNT_NOT_LOGIN = 6006007
}
