/*
 * Hosts the white-list picker for one member. It reads the userId extra, adds a
 * DisabledTimeWhiteListSelectFragment on first creation, and colours the app bar and navigation
 * bar from the whiteListNavBarColor theme attribute. A back key press is forwarded to the
 * fragment's setResult before normal back handling, and finish swaps in custom exit animations.
 */
package com.heytap.familyguard.disabletime.ui;

import com.coui.appcompat.theme.AttrColorUtil;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;


import com.heytap.familyguard.common.R;
import com.heytap.familyguard.common.member.MemberIDAware;


public class DisabledTimeWhiteListSelectActivity extends Hilt_DisabledTimeWhiteListSelectActivity
        implements MemberIDAware {
    private String mUid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra may be missing, which gives null; getUid maps that to an empty string.
            mUid = intent.getStringExtra("userId");
        }
        setContentView(com.coloros.timemanagement.R.layout.white_list_select_activity);

        if (savedInstanceState == null) {
            // commitAllowingStateLoss lets the add go through even after state has been saved, but
            // the transaction is lost if the activity is later restored from that state.
            getSupportFragmentManager().beginTransaction().add(com.coloros.timemanagement.R.id.whiteListContainer,
                    new DisabledTimeWhiteListSelectFragment()).commitAllowingStateLoss();
        }
        // The app bar is painted with getNavBarColor so it matches the navigation bar colour set
        // below.
        View title = findViewById(R.id.appbar_layout);
        if (title != null) {
            title.setBackground(new ColorDrawable(getNavBarColor()));
        }
        if (!isTaskBarSupport()) {
            setWindowTrans(false);
        }
        // Set system navigation bar color
        setNavigationBarColor();
    }

    @Override
    public int getNavBarColor() {
        return AttrColorUtil.getAttrColor(this, com.coloros.timemanagement.R.attr.whiteListNavBarColor);
    }

    @NonNull
    @Override
    public String getUid() {
        return mUid == null ? "" : mUid;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is matched, so one back press calls setResult once and not again on key
        // up; super then carries on with the usual back handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    Fragment selectFragment =
                            getSupportFragmentManager().findFragmentById(com.coloros.timemanagement.R.id.whiteListContainer);
                    // The instanceof check also covers an empty container, where findFragmentById
                    // returns null.
                    if (selectFragment instanceof DisabledTimeWhiteListSelectFragment) {
                        ((DisabledTimeWhiteListSelectFragment) selectFragment).setResult();
                    }
                    break;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * finish Activity
     */
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so these animations replace the default exit transition.
        overridePendingTransition(com.coloros.timemanagement.R.anim.finish_enter, com.coloros.timemanagement.R.anim.finish_exit);
    }

    private void setNavigationBarColor() {
        // There are three cases: task-bar adaptation and button navigation both get the theme
        // colour, while gesture navigation without task-bar adaptation gets a transparent bar.
        if (isTaskBarAdapt()) {
            getWindow().setNavigationBarColor(AttrColorUtil.getAttrColor(this, com.coloros.timemanagement.R.attr.whiteListNavBarColor));
        } else {
            if (isGestureNavMode()) {
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
            } else {
                getWindow().setNavigationBarColor(AttrColorUtil.getAttrColor(this, com.coloros.timemanagement.R.attr.whiteListNavBarColor));
            }
        }
    }
}
