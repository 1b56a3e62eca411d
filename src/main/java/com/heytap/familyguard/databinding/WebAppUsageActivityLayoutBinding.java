/*
 * Binds the web_app_usage_activity_layout layout: a CoordinatorLayout root containing one required
 * RelativeLayout with id root. inflate creates the layout unattached, optionally adds it to the
 * parent, and passes it to bind. bind either builds the binding or throws naming the missing id.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;

public final class WebAppUsageActivityLayoutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * This public field holds the child RelativeLayout, not the layout root; getRoot returns the
     * CoordinatorLayout in rootView.
     */
    @NonNull
    public final RelativeLayout root;

    /**
     * The parameter is called root2 so it does not collide with the field root.
     */
    private WebAppUsageActivityLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull RelativeLayout root2) {
        this.rootView = rootView;
        this.root = root2;
    }

    @NonNull
    public static WebAppUsageActivityLayoutBinding bind(@NonNull View rootView) {
        // Only one lookup is needed, so the id is used directly instead of being tracked in a
        // variable as the multi-view bindings do.
        RelativeLayout root2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.root);
        if (root2 != null) {
            // The cast throws ClassCastException if the bound view is not a CoordinatorLayout.
            return new WebAppUsageActivityLayoutBinding((CoordinatorLayout) rootView, root2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.root)));
    }

    @NonNull
    public static WebAppUsageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebAppUsageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the new CoordinatorLayout itself. A null parent
        // with attachToParent true would throw NullPointerException on the next line.
        View root2 = inflater.inflate(R.layout.web_app_usage_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
