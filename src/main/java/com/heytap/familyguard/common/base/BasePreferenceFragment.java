package com.heytap.familyguard.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.coui.appcompat.preference.COUIPreferenceFragment;

/**
 * The base of the app's preference pages: the page's title, from getTitle(), becomes the title of
 * the hosting screen.
 */
public abstract class BasePreferenceFragment extends COUIPreferenceFragment {

    /**
     * The title of the page; empty leaves the screen's title as it is.
     */
    public String getTitle() {
        return "";
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // the pages build their preferences themselves
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String title = getTitle();
        FragmentActivity activity = getActivity();
        if (activity != null && !TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
    }
}
