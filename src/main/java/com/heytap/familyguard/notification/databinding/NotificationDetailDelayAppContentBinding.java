/*
 * Binds the delay app detail content layout, a RelativeLayout with four text views holding the
 * delay time and the used time, each with a title. inflate creates the tree and passes its root to
 * bind. bind resolves the four views in order and throws a NullPointerException naming the first
 * missing one.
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

public final class NotificationDetailDelayAppContentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvDelayTime;

    @NonNull
    public final TextView tvDelayTimeTitle;

    @NonNull
    public final TextView tvUsedTime;

    @NonNull
    public final TextView tvUsedTimeTitle;

    private NotificationDetailDelayAppContentBinding(@NonNull RelativeLayout rootView,
                                                     @NonNull TextView tvDelayTime, @NonNull TextView tvDelayTimeTitle,
                                                     @NonNull TextView tvUsedTime, @NonNull TextView tvUsedTimeTitle) {
        this.rootView = rootView;
        this.tvDelayTime = tvDelayTime;
        this.tvDelayTimeTitle = tvDelayTimeTitle;
        this.tvUsedTime = tvUsedTime;
        this.tvUsedTimeTitle = tvUsedTimeTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationDetailDelayAppContentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationDetailDelayAppContentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the returned view is the layout root that bind
        // expects. When attachToParent is true it is added afterwards, and parent must not be
        // null.
        View root = inflater.inflate(R.layout.notification_detail_delay_app_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationDetailDelayAppContentBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so any break out of this labelled block leaves it
        // naming the view that returned null.
        missingId:
        {
            id = R.id.tv_delay_time;
            TextView tvDelayTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDelayTime == null) {
                break missingId;
            }

            id = R.id.tv_delay_time_title;
            TextView tvDelayTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDelayTimeTitle == null) {
                break missingId;
            }

            // Example: if only tv_used_time is absent, the two delay lookups pass and this lookup
            // breaks. The message then ends with id/tv_used_time.
            id = R.id.tv_used_time;
            TextView tvUsedTime = ViewBindings.findChildViewById(rootView, id);
            if (tvUsedTime == null) {
                break missingId;
            }

            id = R.id.tv_used_time_title;
            TextView tvUsedTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUsedTimeTitle == null) {
                break missingId;
            }

            // The cast needs a RelativeLayout root; a different root type throws
            // ClassCastException after all four lookups succeed.
            return new NotificationDetailDelayAppContentBinding((RelativeLayout) rootView,
                    tvDelayTime, tvDelayTimeTitle, tvUsedTime, tvUsedTimeTitle);
        }
        // Converts the numeric id to its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
