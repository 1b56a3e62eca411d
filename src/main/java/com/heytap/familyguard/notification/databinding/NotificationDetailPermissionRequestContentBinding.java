/*
 * Binds the permission-request notification detail layout, a LinearLayout root with two required
 * TextViews, one for the alert and one for the permission. Both inflate overloads end in bind,
 * which resolves the two views in order and returns an immutable holder whose getRoot gives back
 * the same root.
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

public final class NotificationDetailPermissionRequestContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvPermission;

  private NotificationDetailPermissionRequestContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlert, @NonNull TextView tvPermission) {
    this.rootView = rootView;
    this.tvAlert = tvAlert;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailPermissionRequestContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a root with no parent and no container layout params; attaching it is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailPermissionRequestContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the addView below is the only attach step, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.notification_detail_permission_request_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailPermissionRequestContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // tv_alert is checked before tv_permission, so when both are missing only tv_alert is
    // reported. When only tv_permission is missing, id ends at that ID.
    missingId: {
      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after both
      // children were found.
      return new NotificationDetailPermissionRequestContentBinding((LinearLayout) rootView,
          tvAlert, tvPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
