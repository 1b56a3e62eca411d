/*
 * Hosts the disabled-time settings screen for one member. It reads the userId extra, sets up the
 * toolbar layout and title, and places a GuardedDisabledTimeSettingsFragment on first creation. It
 * exposes the id through getUid for MemberIDAware callers.
 */
package com.heytap.familyguard.disabletime.ui;

import com.coui.appcompat.theme.AttrColorUtil;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;


import com.heytap.familyguard.common.R;
import com.heytap.familyguard.common.member.MemberIDAware;


public class DisabledTimePreferenceActivity extends Hilt_DisabledTimePreferenceActivity
        implements MemberIDAware {
    private String mUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, so mUserId can become null
            // here; getUid maps that to an empty string.
            mUserId = intent.getStringExtra("userId");
        }

        setContentView(R.layout.common_activity_preference_toolbar);

        setTitle(com.coloros.timemanagement.R.string.disabledTimeTitle);

        // On recreation the fragment manager restores the fragment itself, and replacing it again
        // would discard the restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(com.coloros.timemanagement.R.id.settingsContainer,
                    new GuardedDisabledTimeSettingsFragment()).commit();
        }
    }

    @Override
    public int getNavBarColor() {
        return AttrColorUtil.getAttrColor(this, com.coloros.timemanagement.R.attr.navBarColor);
    }

    @NonNull
    @Override
    public String getUid() {
        return mUserId == null ? "" : mUserId;
    }
}
