/*
 * Binds R.layout.first_fence_set_alert without looking up any children, so the binding carries
 * only its LinearLayout root.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.map.R;

public final class FirstFenceSetAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FirstFenceSetAlertBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstFenceSetAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstFenceSetAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand so that bind gets the inflated view. A true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.first_fence_set_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstFenceSetAlertBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only test here. A root that is not a
    // LinearLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FirstFenceSetAlertBinding((LinearLayout) rootView);
  }
}
