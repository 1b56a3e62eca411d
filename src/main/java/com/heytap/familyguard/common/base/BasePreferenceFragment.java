package com.heytap.familyguard.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.coui.appcompat.preference.COUIPreferenceFragment;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.R;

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

    /**
     * The toolbar of the hosting screen, or null when the screen has none.
     */
    public COUIToolbar getToolbar() {
        FragmentActivity activity = getActivity();
        View view = activity == null ? null : activity.findViewById(R.id.toolbar);
        return view instanceof COUIToolbar ? (COUIToolbar) view : null;
    }

    /**
     * Closes the hosting screen.
     */
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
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
