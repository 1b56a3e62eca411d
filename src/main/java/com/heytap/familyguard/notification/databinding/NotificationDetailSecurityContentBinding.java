/*
 * Binds the notification_detail_security_content layout, a LinearLayout root with one required
 * TextView, to typed fields. inflate creates the layout without attaching it and passes it to
 * bind, which looks the TextView up by id, throws with the resource name if it is missing, and
 * otherwise wraps root and TextView in a new instance.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.notification.R;

public final class NotificationDetailSecurityContentBinding implements ViewBinding {
    @NonNull
    public final TextView tvContent;

    @NonNull
    private final LinearLayout rootView;

    private NotificationDetailSecurityContentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NotificationDetailSecurityContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent; when
        // attachToParent is true the root is added to parent here, which then must not be null.
        View root = inflater.inflate(R.layout.notification_detail_security_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationDetailSecurityContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationDetailSecurityContentBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
            // getResourceName turns the numeric id into its package:type/name form so the message
            // names the missing view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new NotificationDetailSecurityContentBinding((LinearLayout) rootView, tvContent);
    }
}
