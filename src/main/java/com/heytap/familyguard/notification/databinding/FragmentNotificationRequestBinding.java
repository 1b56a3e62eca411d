/*
 * Wraps the notification request fragment layout and exposes only its root FrameLayout; no child
 * views are looked up.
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

public final class FragmentNotificationRequestBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentNotificationRequestBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationRequestBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root, which bind then
        // wraps. Attaching afterwards requires parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_notification_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationRequestBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView. A non-null root of another type fails
        // at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentNotificationRequestBinding((FrameLayout) rootView);
    }
}
