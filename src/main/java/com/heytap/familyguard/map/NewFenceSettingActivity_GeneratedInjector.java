/*
 * Interface through which a component injects a NewFenceSettingActivity.
 */
package com.heytap.familyguard.map;

public interface NewFenceSettingActivity_GeneratedInjector {
  void injectNewFenceSettingActivity(NewFenceSettingActivity newFenceSettingActivity);
}
