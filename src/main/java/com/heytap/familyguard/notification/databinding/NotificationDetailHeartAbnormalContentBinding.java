/*
 * Binds the heart-abnormal notification detail layout, a LinearLayout root with one required
 * TextView for the abnormal heart-rate text. Inflation through either overload, or direct use of
 * bind on an existing root, gives a holder that keeps final references to the root and that
 * TextView.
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

public final class NotificationDetailHeartAbnormalContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeartAbnormal;

  private NotificationDetailHeartAbnormalContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHeartAbnormal) {
    this.rootView = rootView;
    this.tvHeartAbnormal = tvHeartAbnormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDetailHeartAbnormalContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent, no layout params come from a container, and
    // attaching is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDetailHeartAbnormalContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never requested from the inflater; the addView below handles it, and it throws
    // if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.notification_detail_heart_abnormal_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDetailHeartAbnormalContentBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    // The block is left early only when tv_heart_abnormal is absent, in which case id is still
    // that ID when the message is built.
    missingId: {
      id = R.id.tv_heart_abnormal;
      TextView tvHeartAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartAbnormal == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new NotificationDetailHeartAbnormalContentBinding((LinearLayout) rootView,
          tvHeartAbnormal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
