/*
 * Wraps the tets layout, whose root is a ConstraintLayout, in a binding that holds only that root.
 * Both inflate overloads end in bind, which checks for null, casts, and stores the view for
 * getRoot.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.R;

import java.util.Objects;

public final class TetsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private TetsBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static TetsBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        // No child lookups happen, so a wrong root class, which throws ClassCastException, is the
        // only failure after the null check.
        return new TetsBinding((ConstraintLayout) view);
    }

    @NonNull
    public static TetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false so the inflated layout comes back instead of the parent; a null
        // parent with attachToParent true fails on the next line.
        View root = inflater.inflate(R.layout.tets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
