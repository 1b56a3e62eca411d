package com.heytap.familyguard.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.coui.appcompat.preference.COUIPreferenceFragment;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.common.R;

/**
 * The base of the app's preference pages: the list sits under the page's own app bar
 * (R.id.appbar_layout), whose toolbar shows the page's title from getTitle(); the title also
 * becomes the title of the hosting screen. A page whose screen brings its own toolbar hides the
 * app bar.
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

    /**
     * Whether the toolbar's title is centred.
     */
    public boolean isNeedTitleCenter() {
        return false;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // the pages build their preferences themselves
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.coui_preference_list_with_appbar_fragment, container, false);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View appBar = view.findViewById(R.id.appbar_layout);
        COUIToolbar screenToolbar = getToolbar();
        if (appBar != null && screenToolbar != null && screenToolbar != view.findViewById(R.id.toolbar)) {
            appBar.setVisibility(View.GONE);
        }
        String title = getTitle();
        FragmentActivity activity = getActivity();
        if (activity != null && !TextUtils.isEmpty(title)) {
            activity.setTitle(title);
        }
        COUIToolbar toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
            toolbar.setNavigationOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * Lays the page's toolbar out again (title and its centring), e.g. after the window changed.
     */
    public void adjustToolBar() {
        View view = getView();
        COUIToolbar toolbar = view == null ? null : view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getTitle());
            toolbar.setIsTitleCenterStyle(isNeedTitleCenter());
        }
    }
}
