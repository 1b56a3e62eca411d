/*
 * Holds shared constants for building and reading instruction requests. These are string keys for
 * request fields, scene codes for phone-limit operations, send result codes, and request type
 * codes for app-limit, disabled-time, phone-limit and replay instructions.
 */
package com.heytap.familyguard.module.instruction.send;

public class QueryInstructions {
    public static final String APK_VERSION = "version";
    public static final String REQUEST_DATA = "request_data";
    public static final String REQUEST_META_DATA = "request_meta_data";
    public static final String REQUEST_SCENE = "request_scene";
    public static final String REQUEST_TYPE = "request_type";
    /**
     * Scene codes run from 1 to 5. They overlap in value with SEND_SUCCESS (2) and SEND_FAIL (3),
     * so a bare int can only be read correctly when you know which field it came from.
     */
    public static final int SCENE_ADD_PHONE_LIMIT_SETTING = 1;
    public static final int SCENE_DELAY_PHONE_LIMIT_SETTING = 4;
    public static final int SCENE_DELETE_PHONE_LIMIT_SETTING = 2;
    public static final int SCENE_SYNC_PHONE_LIMIT_SETTING = 5;
    public static final int SCENE_UPDATE_PHONE_LIMIT_SETTING = 3;
    public static final int SEND_FAIL = 3;
    public static final int SEND_SUCCESS = 2;
    /**
     * The ten type codes are all distinct and fall between 11 and 26, with gaps.
     */
    public static final int TYPE_ADD_APP_LIMIT_SETTING = 15;
    public static final int TYPE_DELAY_APP_LIMIT_SETTING = 11;
    public static final int TYPE_DELETE_APP_LIMIT_SETTING = 16;
    public static final int TYPE_DISABLED_TIME_SETTING = 13;
    public static final int TYPE_DISABLED_TIME_SETTING_DELAY = 14;
    public static final int TYPE_INSTRUCTION_PHONE_LIMIT_DELAY = 26;
    public static final int TYPE_INSTRUCTION_PHONE_LIMIT_SETTING = 25;
    public static final int TYPE_INSTRUCTION_REPLAY = 20;
    public static final int TYPE_SWITCH_APP_LIMIT_SETTING = 18;
    public static final int TYPE_UPDATE_APP_LIMIT_SETTING = 12;
}
