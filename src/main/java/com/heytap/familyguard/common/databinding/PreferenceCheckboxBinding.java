/*
 * Binds the preference_checkbox layout, whose only view is a COUICheckBox root; the binding
 * exposes that one view as both getRoot and checkbox.
 */
package com.heytap.familyguard.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.heytap.familyguard.common.R;

public final class PreferenceCheckboxBinding implements ViewBinding {
  @NonNull
  private final COUICheckBox rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final COUICheckBox checkbox;

  private PreferenceCheckboxBinding(@NonNull COUICheckBox rootView,
      @NonNull COUICheckBox checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public COUICheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.preference_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceCheckboxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a COUICheckBox.
    COUICheckBox checkbox = (COUICheckBox) rootView;

    return new PreferenceCheckboxBinding((COUICheckBox) rootView, checkbox);
  }
}
