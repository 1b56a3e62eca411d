/*
 * Has no members; its only content is the BindingBuildInfo annotation on it.
 */
package com.heytap.familyguard;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
