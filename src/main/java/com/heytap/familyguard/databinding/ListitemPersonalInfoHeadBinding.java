/*
 * Inflates listitem_personal_info_head, or wraps an existing root, and holds typed references to
 * the LinearLayout root and the summary, title, updateTime and versionName TextViews. Every
 * inflate path ends in bind, which looks up the four children once and either returns a complete
 * binding or throws, naming the first ID it could not find.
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

public final class ListitemPersonalInfoHeadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView updateTime;

    @NonNull
    public final TextView versionName;

    /**
     * Private, so instances exist only once bind has located every child.
     */
    private ListitemPersonalInfoHeadBinding(@NonNull LinearLayout rootView,
            @NonNull TextView summary, @NonNull TextView title, @NonNull TextView updateTime,
            @NonNull TextView versionName) {
        this.rootView = rootView;
        this.summary = summary;
        this.title = title;
        this.updateTime = updateTime;
        this.versionName = versionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemPersonalInfoHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root's XML layout params are
        // discarded.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemPersonalInfoHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the call return the inflated root that bind expects. A null parent
        // combined with attachToParent set to true throws at addView.
        View root = inflater.inflate(R.layout.listitem_personal_info_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemPersonalInfoHeadBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its ID.
        int id;
        missingId: {
            id = R.id.summary;
            // Checking runs summary, title, update_time, version_name, and id is assigned before
            // each check. If title and version_name are both absent, the exception reports title.
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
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

            // Throws ClassCastException when the inflated root is not a LinearLayout.
            return new ListitemPersonalInfoHeadBinding((LinearLayout) rootView, summary, title,
                    updateTime, versionName);
        }
        // getResourceName supplies the readable name of the ID that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
