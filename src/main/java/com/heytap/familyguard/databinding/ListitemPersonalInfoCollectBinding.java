/*
 * Inflates listitem_personal_info_collect, or wraps an existing root, and keeps typed references
 * to the LinearLayout root and four TextViews: business, info, purpose and way. Both inflate
 * overloads end in bind, which resolves each TextView once and either returns the binding or
 * throws, naming the first missing ID.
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

public final class ListitemPersonalInfoCollectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView business;

    @NonNull
    public final TextView info;

    @NonNull
    public final TextView purpose;

    @NonNull
    public final TextView way;

    /**
     * Private, so the only way to get an instance is through bind, which guarantees all four views
     * were found.
     */
    private ListitemPersonalInfoCollectBinding(@NonNull LinearLayout rootView,
            @NonNull TextView business, @NonNull TextView info, @NonNull TextView purpose,
            @NonNull TextView way) {
        this.rootView = rootView;
        this.business = business;
        this.info = info;
        this.purpose = purpose;
        this.way = way;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemPersonalInfoCollectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout params are ignored and the view stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemPersonalInfoCollectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root comes back rather than parent; parent
        // contributes layout params only. attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.listitem_personal_info_collect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemPersonalInfoCollectBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its ID.
        int id;
        missingId: {
            id = R.id.business;
            // id is set before every lookup, so when a view is absent it still holds that view's
            // ID. With info and way both missing, the error names info, since it is checked first.
            TextView business = ViewBindings.findChildViewById(rootView, id);
            if (business == null) {
                break missingId;
            }

            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.purpose;
            TextView purpose = ViewBindings.findChildViewById(rootView, id);
            if (purpose == null) {
                break missingId;
            }

            id = R.id.way;
            TextView way = ViewBindings.findChildViewById(rootView, id);
            if (way == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a LinearLayout.
            return new ListitemPersonalInfoCollectBinding((LinearLayout) rootView, business, info,
                    purpose, way);
        }
        // Maps the numeric ID to its resource name, giving a readable exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
