/*
 * Binds the layout_widget_jump_arrow layout, which is a single ImageView; the binding exposes that
 * view both as the root and as couiPreferenceWidgetJump.
 */
package com.heytap.familyguard.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.common.R;

public final class LayoutWidgetJumpArrowBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Same object as rootView, obtained by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ImageView couiPreferenceWidgetJump;

  private LayoutWidgetJumpArrowBinding(@NonNull ImageView rootView,
      @NonNull ImageView couiPreferenceWidgetJump) {
    this.rootView = rootView;
    this.couiPreferenceWidgetJump = couiPreferenceWidgetJump;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetJumpArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetJumpArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_widget_jump_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetJumpArrowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not an ImageView.
    ImageView couiPreferenceWidgetJump = (ImageView) rootView;

    return new LayoutWidgetJumpArrowBinding((ImageView) rootView, couiPreferenceWidgetJump);
  }
}
