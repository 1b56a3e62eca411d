/*
 * Binds the notification_detail_tumble_reminder_card layout, a LinearLayout root holding one
 * required AppCompatTextView, to typed fields. inflate creates the layout detached, adds it to a
 * parent when asked, then calls bind, which finds the text view by id and throws with the id's
 * resource name if it is absent.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.notification.R;

public final class NotificationDetailTumbleReminderCardBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    private final LinearLayout rootView;

    private NotificationDetailTumbleReminderCardBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTips) {
        this.rootView = rootView;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NotificationDetailTumbleReminderCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_detail_tumble_reminder_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationDetailTumbleReminderCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationDetailTumbleReminderCardBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tv_tips;
        AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
        if (tvTips == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast to LinearLayout, so bind fails with ClassCastException for a view of
        // any other class.
        return new NotificationDetailTumbleReminderCardBinding((LinearLayout) rootView, tvTips);
    }
}
