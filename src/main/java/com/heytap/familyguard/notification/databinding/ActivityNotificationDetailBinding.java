/*
 * Binds the notification detail activity layout. Its root FrameLayout is also the fragment
 * container, so bind does no child lookups.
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

public final class ActivityNotificationDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    private final FrameLayout rootView;

    private ActivityNotificationDetailBinding(@NonNull FrameLayout rootView2, @NonNull FrameLayout fragmentContainer2) {
        this.rootView = rootView2;
        this.fragmentContainer = fragmentContainer2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must not be null when attachToParent is true, because the root is added to it by
        // hand.
        View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationDetailBinding bind(@NonNull View rootView2) {
        // Without this check, a null root would be cast and stored without error. The exception
        // instead names the argument.
        if (rootView2 != null) {
            FrameLayout frameLayout = (FrameLayout) rootView2;
            // One view fills both fields, so getRoot and fragmentContainer always refer to the
            // same FrameLayout.
            return new ActivityNotificationDetailBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
