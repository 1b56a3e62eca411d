/*
 * Wraps the activity_preference layout, whose root is a FrameLayout, in a ViewBinding. Both
 * inflate overloads build the layout and pass its root to bind, which casts it. The same
 * FrameLayout serves as both root and fragmentContainer, so no child lookup happens and no
 * missing-view error can arise.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.R;

public final class ActivityPreferenceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because the layout's root itself is the container, so
   * views added to either end up in one place.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityPreferenceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At inflation, parent only supplies layout params. Attaching happens through the addView
    // below when attachToParent is true, before bind casts the root.
    View root = inflater.inflate(R.layout.activity_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferenceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityPreferenceBinding((FrameLayout) rootView, fragmentContainer);
  }
}
