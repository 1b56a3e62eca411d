/*
 * Gives typed access to the notification_item_none_view layout: a ConstraintLayout root holding a
 * Guideline, an EffectiveAnimationView and two TextViews. inflate inflates the layout detached,
 * adds it to parent when asked and calls bind. bind checks the four children in order and builds
 * the instance only when all are found; otherwise it throws naming the first missing id. getRoot
 * returns the ConstraintLayout.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.notification.R;
import com.oplus.anim.EffectiveAnimationView;

public final class NotificationItemNoneViewBinding implements ViewBinding {
    /**
     * The Guideline is a required child like the others; bind fails if the layout lacks it.
     */
    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final EffectiveAnimationView ivNoneNotification;

    @NonNull
    public final TextView tvNoneNotification;

    @NonNull
    public final TextView tvTips;

    @NonNull
    private final ConstraintLayout rootView;

    private NotificationItemNoneViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine, @NonNull EffectiveAnimationView ivNoneNotification, @NonNull TextView tvNoneNotification, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.guideLine = guideLine;
        this.ivNoneNotification = ivNoneNotification;
        this.tvNoneNotification = tvNoneNotification;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NotificationItemNoneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the result is the layout's own root; addView below
        // does the attaching and requires parent to be non-null.
        View root = inflater.inflate(R.layout.notification_item_none_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationItemNoneViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationItemNoneViewBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress: if tv_none_notification is missing, the two earlier
        // lookups succeed, id is left at R.id.tv_none_notification, and the message names that
        // view.
        int id;
        id = R.id.guide_line;
        Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
        if (guideLine != null) {
            id = R.id.iv_none_notification;
            EffectiveAnimationView ivNoneNotification = ViewBindings.findChildViewById(rootView, id);
            if (ivNoneNotification != null) {
                id = R.id.tv_none_notification;
                TextView tvNoneNotification = ViewBindings.findChildViewById(rootView, id);
                if (tvNoneNotification != null) {
                    id = R.id.tv_tips;
                    TextView tvTips = ViewBindings.findChildViewById(rootView, id);
                    if (tvTips != null) {
                        // The root is cast to ConstraintLayout, so bind must be given a view of
                        // that class.
                        return new NotificationItemNoneViewBinding((ConstraintLayout) rootView, guideLine, ivNoneNotification, tvNoneNotification, tvTips);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
