/*
 * Binds fence_date_set_view, whose only bound view is its NestedScrollView root. bind therefore
 * does no child lookups: it checks the root for null, casts it and wraps it.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.map.R;

import java.util.Objects;

public final class FenceDateSetViewBinding implements ViewBinding {

    /**
     * Refers to the same object as rootView, because bind passes the root in for both.
     */
    @NonNull
    public final NestedScrollView container;
    @NonNull
    private final NestedScrollView rootView;

    private FenceDateSetViewBinding(@NonNull NestedScrollView nestedScrollView, @NonNull NestedScrollView nestedScrollView2) {
        this.rootView = nestedScrollView;
        this.container = nestedScrollView2;
    }

    @NonNull
    public static FenceDateSetViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FenceDateSetViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fence_date_set_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FenceDateSetViewBinding bind(@NonNull View view) {
        // A null view fails here with a NullPointerException whose message is "rootView", before
        // any cast is tried.
        Objects.requireNonNull(view, "rootView");
        // A root of any other type throws ClassCastException.
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        // The same instance fills both constructor slots, so container and getRoot return one
        // view.
        return new FenceDateSetViewBinding(nestedScrollView, nestedScrollView);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }
}
