/*
 * Wraps the notification message fragment layout, whose root FrameLayout is the only view this
 * binding exposes; inflate builds the tree and bind wraps it.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.notification.R;

public final class FragmentNotificationMessageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentNotificationMessageBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached by hand after inflation so that bind receives the inflated root
        // rather than the parent. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_notification_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationMessageBinding bind(@NonNull View rootView) {
        // With no child views to look up, the only checks are this null test and the FrameLayout
        // cast below, which throws ClassCastException for any other root type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentNotificationMessageBinding((FrameLayout) rootView);
    }
}
