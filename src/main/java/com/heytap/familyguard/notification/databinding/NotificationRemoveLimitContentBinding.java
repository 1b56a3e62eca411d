/*
 * Wraps notification_remove_limit_content, a LinearLayout root holding one text view with ID
 * tv_content. The inflate overloads build the tree and call bind, which finds the text view and
 * keeps it with the root. When the view is missing, bind throws a NullPointerException naming the
 * ID instead of returning a half-filled binding.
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

/**
 * A view binding class for the layout <code>notification_remove_limit_content.xml</code>.
 */
public final class NotificationRemoveLimitContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  private NotificationRemoveLimitContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationRemoveLimitContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationRemoveLimitContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is postponed to addView, so the parent only supplies layout parameters unless
    // attachToParent is true, and then it must not be null.
    View root = inflater.inflate(R.layout.notification_remove_limit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationRemoveLimitContentBinding bind(@NonNull View rootView) {
    int id;
    // The search covers only descendants of rootView, so a tv_content in another layout never
    // satisfies it.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new NotificationRemoveLimitContentBinding((LinearLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
