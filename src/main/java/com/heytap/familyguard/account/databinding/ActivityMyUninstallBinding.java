/*
 * Wraps the activity_my_uninstall layout, whose root is a ConstraintLayout with no child views
 * bound. inflate builds the view tree and passes it to bind, which checks for null and casts the
 * root.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.account.R;

public final class ActivityMyUninstallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMyUninstallBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply only layout params. Attaching is
    // done by hand, and asking for it with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_uninstall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyUninstallBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new ActivityMyUninstallBinding((ConstraintLayout) rootView);
  }
}
