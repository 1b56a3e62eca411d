/*
 * String key names for entries kept in the preference stores.
 */
package com.heytap.familyguard.common.utils.sp;

public interface SpKeys {
    String USER_NAME = "user_name";

    String PUSH_REGID = "push_regid";

    String SHOW_FENCE_SETTING_TIP_SHOWED = "show_fence_setting_tip_showed";
}
