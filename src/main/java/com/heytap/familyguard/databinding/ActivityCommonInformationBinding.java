/*
 * Binds the activity_common_information layout, whose root must be a CoordinatorLayout with one
 * required child, content, of type COUIPercentWidthFrameLayout. inflate creates the views and
 * passes the root to bind. bind returns the binding when content is found and otherwise throws a
 * NullPointerException naming that id.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.grid.COUIPercentWidthFrameLayout;
import com.heytap.familyguard.R;

public final class ActivityCommonInformationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final COUIPercentWidthFrameLayout content;

  private ActivityCommonInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull COUIPercentWidthFrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView is called on it only when attachToParent is
    // true, so it must then be non-null.
    View root = inflater.inflate(R.layout.activity_common_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.content;
      COUIPercentWidthFrameLayout content = ViewBindings.findChildViewById(rootView, id);
      // With a single lookup, a break here can only ever report R.id.content.
      if (content == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout, even
      // when content was found.
      return new ActivityCommonInformationBinding((CoordinatorLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
