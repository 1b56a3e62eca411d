/*
 * Gives typed access to the children of the notification_detail_request_data_content layout, whose
 * root is a LinearLayout holding three SwitchPreferenceLayout rows, one DividerPreferenceLayout
 * row and a TextView. Both inflate overloads inflate the layout detached and pass the result to
 * bind, which can also be called on a view inflated elsewhere. bind resolves every child by id and
 * throws if any one is absent, so an instance only exists with all five references set. getRoot
 * returns the LinearLayout for the caller to place on screen.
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

import com.heytap.familyguard.common.widget.DividerPreferenceLayout;
import com.heytap.familyguard.common.widget.SwitchPreferenceLayout;
import com.heytap.familyguard.notification.R;

public final class NotificationDetailRequestDataContentBinding implements ViewBinding {
    @NonNull
    public final SwitchPreferenceLayout spAppUsage;

    @NonNull
    public final DividerPreferenceLayout spHealth;

    @NonNull
    public final SwitchPreferenceLayout spLocation;

    @NonNull
    public final SwitchPreferenceLayout spSecure;

    @NonNull
    public final TextView tvContent;

    /**
     * Exposed only through getRoot; bind fills it by casting the view it was given.
     */
    @NonNull
    private final LinearLayout rootView;

    private NotificationDetailRequestDataContentBinding(@NonNull LinearLayout rootView, @NonNull SwitchPreferenceLayout spAppUsage, @NonNull DividerPreferenceLayout spHealth, @NonNull SwitchPreferenceLayout spLocation, @NonNull SwitchPreferenceLayout spSecure, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.spAppUsage = spAppUsage;
        this.spHealth = spHealth;
        this.spLocation = spLocation;
        this.spSecure = spSecure;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NotificationDetailRequestDataContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false because with true the inflater returns parent instead of
        // the layout root; attaching is done afterwards by addView, so bind still receives the
        // LinearLayout.
        View root = inflater.inflate(R.layout.notification_detail_request_data_content, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationDetailRequestDataContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationDetailRequestDataContentBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a check fails and control falls out of
        // the nested ifs, the exception names that view; for example, if sp_app_usage is found but
        // sp_health is not, id is R.id.sp_health at the throw.
        int id;
        id = R.id.sp_app_usage;
        SwitchPreferenceLayout spAppUsage = ViewBindings.findChildViewById(rootView, id);
        if (spAppUsage != null) {
            id = R.id.sp_health;
            DividerPreferenceLayout spHealth = ViewBindings.findChildViewById(rootView, id);
            if (spHealth != null) {
                id = R.id.sp_location;
                SwitchPreferenceLayout spLocation = ViewBindings.findChildViewById(rootView, id);
                if (spLocation != null) {
                    id = R.id.sp_secure;
                    SwitchPreferenceLayout spSecure = ViewBindings.findChildViewById(rootView, id);
                    if (spSecure != null) {
                        id = R.id.tv_content;
                        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
                        if (tvContent != null) {
                            // The cast means bind only accepts a LinearLayout (or subclass) as
                            // root; any other view raises ClassCastException.
                            return new NotificationDetailRequestDataContentBinding((LinearLayout) rootView, spAppUsage, spHealth, spLocation, spSecure, tvContent);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
