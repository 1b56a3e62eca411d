/*
 * Binds the fence notification detail layout, a LinearLayout root holding one required TextView
 * for the leave time. Each inflate path ends in bind, which finds that child and returns a holder
 * with final references to it and to the root.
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

public final class NotificationDetailFenceContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLeaveTime;

  private NotificationDetailFenceContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLeaveTime) {
    this.rootView = rootView;
    this.tvLeaveTime = tvLeaveTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailFenceContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the root's own layout params from the layout file are
    // not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailFenceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed here keeps attaching out of the inflater; only the addView below attaches,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_detail_fence_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailFenceContentBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    // With only one lookup, a break here can only mean tv_leave_time is absent, and id is left at
    // that ID for the message.
    missingId: {
      id = R.id.tv_leave_time;
      TextView tvLeaveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NotificationDetailFenceContentBinding((LinearLayout) rootView, tvLeaveTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
