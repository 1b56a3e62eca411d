/*
 * Binds the disable-time notification detail layout: a RelativeLayout root with six required
 * TextViews, split into a new group and an old group that each have a value, summary and title
 * view. Both inflate overloads end in bind, which looks up every child once and passes them to the
 * private constructor. The result holds final references, so each field is the same view instance
 * that sits under the root returned by getRoot.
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

public final class NotificationDetailDisableTimeContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDisableTimeNew;

  @NonNull
  public final TextView tvDisableTimeNewSummary;

  @NonNull
  public final TextView tvDisableTimeNewTitle;

  @NonNull
  public final TextView tvDisableTimeOld;

  @NonNull
  public final TextView tvDisableTimeOldSummary;

  @NonNull
  public final TextView tvDisableTimeOldTitle;

  private NotificationDetailDisableTimeContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDisableTimeNew, @NonNull TextView tvDisableTimeNewSummary,
      @NonNull TextView tvDisableTimeNewTitle, @NonNull TextView tvDisableTimeOld,
      @NonNull TextView tvDisableTimeOldSummary, @NonNull TextView tvDisableTimeOldTitle) {
    this.rootView = rootView;
    this.tvDisableTimeNew = tvDisableTimeNew;
    this.tvDisableTimeNewSummary = tvDisableTimeNewSummary;
    this.tvDisableTimeNewTitle = tvDisableTimeNewTitle;
    this.tvDisableTimeOld = tvDisableTimeOld;
    this.tvDisableTimeOldSummary = tvDisableTimeOldSummary;
    this.tvDisableTimeOldTitle = tvDisableTimeOldTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailDisableTimeContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation: with no parent, the root gets no layout params from a
    // container, and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailDisableTimeContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only shapes the root's layout params,
    // and attaching, when asked for, happens through the explicit addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.notification_detail_disable_time_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailDisableTimeContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, and the block returns only when all six are present. For example, if
    // tv_disable_time_new_title is absent, the first two lookups pass, id stays at that ID, and
    // control jumps past the block.
    missingId: {
      id = R.id.tv_disable_time_new;
      TextView tvDisableTimeNew = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableTimeNew == null) {
        break missingId;
      }

      id = R.id.tv_disable_time_new_summary;
      TextView tvDisableTimeNewSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableTimeNewSummary == null) {
        break missingId;
      }

      id = R.id.tv_disable_time_new_title;
      TextView tvDisableTimeNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableTimeNewTitle == null) {
        break missingId;
      }

      id = R.id.tv_disable_time_old;
      TextView tvDisableTimeOld = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableTimeOld == null) {
        break missingId;
      }

      id = R.id.tv_disable_time_old_summary;
      TextView tvDisableTimeOldSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableTimeOldSummary == null) {
        break missingId;
      }

      id = R.id.tv_disable_time_old_title;
      TextView tvDisableTimeOldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDisableTimeOldTitle == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new NotificationDetailDisableTimeContentBinding((RelativeLayout) rootView,
          tvDisableTimeNew, tvDisableTimeNewSummary, tvDisableTimeNewTitle, tvDisableTimeOld,
          tvDisableTimeOldSummary, tvDisableTimeOldTitle);
    }
    // Reached only through a break, so id names the first missing view in lookup order, not every
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
