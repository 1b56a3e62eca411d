/*
 * Binds the layout notification_detail_phone_limit_content, a RelativeLayout root with two
 * required TextViews, a summary and a title. Both inflate overloads funnel into bind, which
 * resolves the children and wraps them, with the root, in an immutable holder whose getRoot
 * returns that same root.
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

public final class NotificationDetailDorreTraContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLimitAppSummary;

  @NonNull
  public final TextView tvLimitAppTitle;

  private NotificationDetailDorreTraContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvLimitAppSummary, @NonNull TextView tvLimitAppTitle) {
    this.rootView = rootView;
    this.tvLimitAppSummary = tvLimitAppSummary;
    this.tvLimitAppTitle = tvLimitAppTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailDorreTraContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces an unattached view tree with no parent layout params; adding it somewhere is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailDorreTraContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Despite the class name, the layout inflated is notification_detail_phone_limit_content.
    // Attaching is never delegated to the inflater, so the addView below is the only place the
    // root joins the parent, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_detail_phone_limit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailDorreTraContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The summary is looked up before the title, so if both are missing, only tv_limit_app_summary
    // is reported. If only the title is missing, id is left at tv_limit_app_title.
    missingId: {
      id = R.id.tv_limit_app_summary;
      TextView tvLimitAppSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitAppSummary == null) {
        break missingId;
      }

      id = R.id.tv_limit_app_title;
      TextView tvLimitAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitAppTitle == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new NotificationDetailDorreTraContentBinding((RelativeLayout) rootView,
          tvLimitAppSummary, tvLimitAppTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
