/*
 * Inflates listitem_third_platform_head, or wraps an existing root, and holds typed references to
 * the LinearLayout root and the sdkTitle, summary, updateTime and versionName TextViews. Both
 * inflate overloads route through bind, which finds each child once and either returns the binding
 * or throws, naming the first missing ID.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;

public final class ListitemThirdPlatformHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView sdkTitle;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView updateTime;

    @NonNull
    public final TextView versionName;

    /**
     * Private, so bind is the only creator and it passes only views it has found.
     */
    private ListitemThirdPlatformHeadBinding(@NonNull LinearLayout rootView,
            @NonNull TextView sdkTitle, @NonNull TextView summary, @NonNull TextView updateTime,
            @NonNull TextView versionName) {
        this.rootView = rootView;
        this.sdkTitle = sdkTitle;
        this.summary = summary;
        this.updateTime = updateTime;
        this.versionName = versionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemThirdPlatformHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is neither attached nor sized by a parent's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemThirdPlatformHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value; parent, if present, only supplies
        // layout params. Requesting attachment with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.listitem_third_platform_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemThirdPlatformHeadBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its ID.
        int id;
        missingId: {
            id = R.id.sdkTitle;
            // The ID here is the camel-case R.id.sdkTitle, unlike the snake-case update_time and
            // version_name below. Because id is set before each lookup, a break leaves the missing
            // view's ID in it.
            TextView sdkTitle = ViewBindings.findChildViewById(rootView, id);
            if (sdkTitle == null) {
                break missingId;
            }

            id = R.id.summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = R.id.update_time;
            TextView updateTime = ViewBindings.findChildViewById(rootView, id);
            if (updateTime == null) {
                break missingId;
            }

            id = R.id.version_name;
            TextView versionName = ViewBindings.findChildViewById(rootView, id);
            if (versionName == null) {
                break missingId;
            }

            // Throws ClassCastException if the inflated root is not a LinearLayout.
            return new ListitemThirdPlatformHeadBinding((LinearLayout) rootView, sdkTitle, summary,
                    updateTime, versionName);
        }
        // Converts the ID into its resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
