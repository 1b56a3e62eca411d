/*
 * Wraps the map_fence_gps_point_layout layout, whose root is a single ImageView with no child
 * views to look up, so bind only checks the root and casts it.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.map.R;

public final class MapFenceGpsPointLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private MapFenceGpsPointLayoutBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFenceGpsPointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFenceGpsPointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, since it receives the view through
    // addView.
    View root = inflater.inflate(R.layout.map_fence_gps_point_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFenceGpsPointLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would be stored, because the cast below lets null through.
    // Failing here names the parameter instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MapFenceGpsPointLayoutBinding((ImageView) rootView);
  }
}
