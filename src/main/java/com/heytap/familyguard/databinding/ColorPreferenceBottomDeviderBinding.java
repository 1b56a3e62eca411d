/*
 * Binds the color_preference_bottom_devider layout, exposing only its LinearLayout root; no child
 * views are looked up. inflate builds the view without attaching it, adds it to parent when asked,
 * and bind wraps it.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.R;

public final class ColorPreferenceBottomDeviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ColorPreferenceBottomDeviderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPreferenceBottomDeviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPreferenceBottomDeviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_preference_bottom_devider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPreferenceBottomDeviderBinding bind(@NonNull View rootView) {
    // The only check is for a null root, which throws NullPointerException with the message
    // "rootView". A root that is not a LinearLayout instead fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ColorPreferenceBottomDeviderBinding((LinearLayout) rootView);
  }
}
