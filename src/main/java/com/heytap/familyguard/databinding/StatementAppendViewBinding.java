/*
 * Wraps the statement_append_view layout, whose root is itself a TextView, in a view-binding
 * object. Both inflate overloads end in bind, which can also be handed an existing view directly,
 * and getRoot returns that same TextView.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.R;

import java.util.Objects;

public final class StatementAppendViewBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private StatementAppendViewBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static StatementAppendViewBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        // The binding holds only the root, so the null check and this cast are the only ways bind
        // can fail; a view of any other class throws ClassCastException.
        return new StatementAppendViewBinding((TextView) view);
    }

    @NonNull
    public static StatementAppendViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatementAppendViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false so the call returns the inflated view rather than the parent,
        // which is what bind needs.
        View root = inflater.inflate(R.layout.statement_append_view, parent, false);
        if (attachToParent) {
            // parent is nullable, so attachToParent true with a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
