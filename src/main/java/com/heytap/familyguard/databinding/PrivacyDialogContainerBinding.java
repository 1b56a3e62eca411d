/*
 * Wraps the privacy_dialog_container layout, whose only bound view is its RelativeLayout root,
 * exposed both as the public rootLayout and through getRoot. The inflate overloads create the root
 * and pass it to bind, which does no child lookups.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.R;

import java.util.Objects;

public final class PrivacyDialogContainerBinding implements ViewBinding {

    public final RelativeLayout rootLayout;

    private final RelativeLayout rootView;

    private PrivacyDialogContainerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PrivacyDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyDialogContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.privacy_dialog_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyDialogContainerBinding bind(@NonNull View rootView) {
        // A null view fails here with a NullPointerException whose message is rootView; a view
        // that is not a RelativeLayout fails at the cast below, so both fields always point to the
        // same object.
        Objects.requireNonNull(rootView, "rootView");
        RelativeLayout rootLayout = (RelativeLayout) rootView;
        return new PrivacyDialogContainerBinding((RelativeLayout) rootView, rootLayout);
    }
}
