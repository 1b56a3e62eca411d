/*
 * Binds the message notification detail layout: a LinearLayout root with eight required children,
 * two LinearLayout sections for end and repeat alerts and six TextViews that pair an alert, a
 * content and an end-alert value with their titles. Both inflate overloads end in bind, which
 * looks up all eight children in a fixed order and passes them to the private constructor. The
 * result keeps final references, so callers change the screen through these fields, and getRoot
 * returns the tree that contains them.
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

public final class NotificationDetailMessageContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEndAlertLayout;

  @NonNull
  public final LinearLayout llRepeatAlertLayout;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvEndAlert;

  @NonNull
  public final TextView tvEndAlertTitle;

  private NotificationDetailMessageContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEndAlertLayout, @NonNull LinearLayout llRepeatAlertLayout,
      @NonNull TextView tvAlert, @NonNull TextView tvAlertTitle, @NonNull TextView tvContent,
      @NonNull TextView tvContentTitle, @NonNull TextView tvEndAlert,
      @NonNull TextView tvEndAlertTitle) {
    this.rootView = rootView;
    this.llEndAlertLayout = llEndAlertLayout;
    this.llRepeatAlertLayout = llRepeatAlertLayout;
    this.tvAlert = tvAlert;
    this.tvAlertTitle = tvAlertTitle;
    this.tvContent = tvContent;
    this.tvContentTitle = tvContentTitle;
    this.tvEndAlert = tvEndAlert;
    this.tvEndAlertTitle = tvEndAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailMessageContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a root not attached to any parent and with no layout params from a container; the
    // caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailMessageContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent only guides the root's layout params, and the
    // addView below attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_detail_message_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailMessageContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups go in the order of the constructor arguments, and the first miss breaks out with id
    // at that ID. For example, if tv_alert and tv_end_alert are both absent, both layouts pass,
    // tv_alert fails third, and only tv_alert is reported.
    missingId: {
      id = R.id.ll_end_alert_layout;
      // The generic result is cast to the declared type at this assignment, so a view with this ID
      // that is not a LinearLayout throws ClassCastException instead of being treated as missing.
      LinearLayout llEndAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEndAlertLayout == null) {
        break missingId;
      }

      id = R.id.ll_repeat_alert_layout;
      LinearLayout llRepeatAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRepeatAlertLayout == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_end_alert;
      TextView tvEndAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvEndAlert == null) {
        break missingId;
      }

      id = R.id.tv_end_alert_title;
      TextView tvEndAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndAlertTitle == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; the root itself must also be a LinearLayout, or
      // this cast throws ClassCastException.
      return new NotificationDetailMessageContentBinding((LinearLayout) rootView,
          llEndAlertLayout, llRepeatAlertLayout, tvAlert, tvAlertTitle, tvContent, tvContentTitle,
          tvEndAlert, tvEndAlertTitle);
    }
    // Reached only through a break, so id is never left at a value that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
