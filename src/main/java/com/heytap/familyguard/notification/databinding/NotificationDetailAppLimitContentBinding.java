/*
 * Binds the app limit detail content layout, a RelativeLayout holding six text views for the
 * limited app and the limit time, each with a value, a summary and a title. inflate builds the
 * tree and delegates to bind, which resolves all six views. bind fails with a NullPointerException
 * naming the first missing view. The public fields give callers direct access to each text view.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.notification.R;

public final class NotificationDetailAppLimitContentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvLimitApp;

    @NonNull
    public final TextView tvLimitAppSummary;

    @NonNull
    public final TextView tvLimitAppTitle;

    @NonNull
    public final TextView tvLimitTime;

    @NonNull
    public final TextView tvLimitTimeSummary;

    @NonNull
    public final TextView tvLimitTimeTitle;

    private NotificationDetailAppLimitContentBinding(@NonNull RelativeLayout rootView,
                                                     @NonNull TextView tvLimitApp, @NonNull TextView tvLimitAppSummary,
                                                     @NonNull TextView tvLimitAppTitle, @NonNull TextView tvLimitTime,
                                                     @NonNull TextView tvLimitTimeSummary, @NonNull TextView tvLimitTimeTitle) {
        this.rootView = rootView;
        this.tvLimitApp = tvLimitApp;
        this.tvLimitAppSummary = tvLimitAppSummary;
        this.tvLimitAppTitle = tvLimitAppTitle;
        this.tvLimitTime = tvLimitTime;
        this.tvLimitTimeSummary = tvLimitTimeSummary;
        this.tvLimitTimeTitle = tvLimitTimeTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationDetailAppLimitContentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationDetailAppLimitContentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root. When attachToParent is true
        // it is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.notification_detail_app_limit_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationDetailAppLimitContentBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this labelled block early when a lookup returns null. id is set before
        // every lookup, so it always names the view being searched.
        missingId:
        {
            // Lookups run in this fixed order, so when several views are missing only the first
            // one in this order is reported.
            id = R.id.tv_limit_app;
            TextView tvLimitApp = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitApp == null) {
                break missingId;
            }

            id = R.id.tv_limit_app_summary;
            TextView tvLimitAppSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitAppSummary == null) {
                break missingId;
            }

            // Example: if tv_limit_app_title is absent, the two lookups above succeed and this one
            // returns null. id still holds R.id.tv_limit_app_title when the message is built
            // below.
            id = R.id.tv_limit_app_title;
            TextView tvLimitAppTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitAppTitle == null) {
                break missingId;
            }

            id = R.id.tv_limit_time;
            TextView tvLimitTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitTime == null) {
                break missingId;
            }

            id = R.id.tv_limit_time_summary;
            TextView tvLimitTimeSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitTimeSummary == null) {
                break missingId;
            }

            id = R.id.tv_limit_time_title;
            TextView tvLimitTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLimitTimeTitle == null) {
                break missingId;
            }

            // All six views were found. The root must be a RelativeLayout or the cast throws
            // ClassCastException.
            return new NotificationDetailAppLimitContentBinding((RelativeLayout) rootView,
                    tvLimitApp, tvLimitAppSummary, tvLimitAppTitle, tvLimitTime, tvLimitTimeSummary,
                    tvLimitTimeTitle);
        }
        // Only reached through a break, so id is always the id of a missing required view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
