/*
 * Holds only public static final String constants and no behaviour: one package name, a group of
 * instruction-binding keys, a group of send_* action strings and four common setting keys. Being
 * compile-time constants, their values are copied into each class that reads them, so a changed
 * value reaches only the classes rebuilt against it.
 */
package com.heytap.familyguard.config;

public class GuardConfigs {
     /**
      * A package name kept as a constant so callers can compare against it or target it without
      * repeating the literal.
      */
     public static final String PACKAGE_DIGITAL_WELL_BEING = "com.coloros.digitalwellbeing";


    public static final String INSTRUCTION_BIND = "instructionBind";
    public static final String INSTRUCTION_BIND_TIME = "instructionBindTime";
    public static final String INSTRUCTION_BIND_ID = "instructionBindID";
    public static final String INSTRUCTION_BIND_PKG = "instructionBindPkg";
    public static final String INSTRUCTION_BIND_DATA = "instructionBindData";
    /**
     * Unlike the four keys above, its value is the bare "type" and does not carry the
     * instructionBind prefix.
     */
    public static final String INSTRUCTION_TYPE = "type";

    /**
     * Each send_* value is its constant name in lower case, so name and value map one to one.
     */
    public static final String SEND_DELAY_DISABLED_TIME = "send_delay_disabled_time";

    public static final String SEND_DISABLED_TIME = "send_disabled_time";
    public static final String SEND_UPDATE_APP_LIMIT = "send_update_app_limit";
    public static final String SEND_DELAY_APP_LIMIT = "send_delay_app_limit";
    public static final String SEND_DELETE_APP_LIMIT = "send_delete_app_limit";
    public static final String SEND_SWITCH_APP_LIMIT = "send_switch_app_limit";
    public static final String SEND_ADD_APP_LIMIT = "send_add_app_limit";
    public static final String SEND_ADD_PHONE_LIMIT =  "send_add_phone_limit";
    public static final String SEND_DELAY_PHONE_LIMIT = "send_delay_phone_limit";
    public static final String SEND_UPDATE_PHONE_LIMIT = "send_update_phone_limit";
    public static final String SEND_DELETE_PHONE_LIMIT = "send_delete_phone_limit";
    public static final String SEND_SWITCH_PHONE_LIMIT = "send_switch_phone_limit";

    public static final String COMMON_SETTING_ID = "id";
    public static final String COMMON_SETTING_DATA = "data";
    public static final String COMMON_SETTING_TIME = "time";
    public static final String COMMON_SETTING_META_DATA = "meta_data";
}
