/*
 * Names the JSON keys and fixed values shared by the bridge handlers and the reply builder.
 * Replies use the status, code, msg and data keys, while the other constants name request params,
 * fetched fields and version labels.
 */
package com.heytap.familyguard.member.web.js;

public class JSConst {
    public static final String RET_STATUS = "status";
    public static final String RET_STATUS_CODE = "code";
    /**
     * RET_TOAST_MSG below has the same text "msg", but it names a request param, while this key
     * sits inside the reply's status object.
     */
    public static final String RET_STATUS_MSG = "msg";
    public static final String RET_DATA = "data";
    public static final String RET_DATA_CLIENTOPENID = "clientOpenId";
    public static final String RET_DATA_CONTROLLERTOKEN = "controllerToken";
    public static final String RET_DATA_VAID = "clientVaid";
    public static final String RET_DATA_TOKEN_DEVICE_ID = "tokenDeviceId";
    public static final String RET_DATA_TEE_ID = "teeDeviceId";
    public static final String RET_DATA_PACKAGE_NAME = "packageName";
    public static final String RET_APP_VERSION = "appVersion";
    public static final String APP_VERSION_6_1 = "6.1";
    public static final String APP_VERSION_7_0 = "7.0";
    /**
     * The fetch handler compares the app's own version code against this threshold to choose
     * between the "7.0" and "6.1" labels.
     */
    public static final int APP_VERSION_7_0_CODE = 201;
    public static final String RET_DATA_SHOW = "show";

    /**
     * The reply key is spelled "uncodeText", and page scripts read the echoed text under that
     * exact name.
     */
    public static final String RET_UNICODE_NUMBER_TEXT = "uncodeText";
    public static final String RET_NUMBER_TEXT = "text";

    public static final String RET_TOAST_MSG = "msg";
    public static final String RET_TYPE = "type";

}
