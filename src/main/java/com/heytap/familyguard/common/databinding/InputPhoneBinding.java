/*
 * Wraps the input_phone layout, whose LinearLayout root holds an EditPhoneView and a COUIToolbar,
 * in a typed binding. inflate creates the tree and delegates to bind, which finds both children by
 * ID and builds the binding only when both are present.
 */
package com.heytap.familyguard.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.common.R;
import com.heytap.familyguard.common.widget.EditPhoneView;

public final class InputPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditPhoneView input;

  @NonNull
  public final COUIToolbar normalBottomSheetToolbar;

  private InputPhoneBinding(@NonNull LinearLayout rootView, @NonNull EditPhoneView input,
      @NonNull COUIToolbar normalBottomSheetToolbar) {
    this.rootView = rootView;
    this.input = input;
    this.normalBottomSheetToolbar = normalBottomSheetToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters and attachment happens below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.input_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out of this labeled block carries the missing
    // view's ID to the exception message. For example, if input is found but the toolbar is not,
    // id holds R.id.normal_bottom_sheet_toolbar when the exception is built.
    missingId: {
      id = R.id.input;
      EditPhoneView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.normal_bottom_sheet_toolbar;
      COUIToolbar normalBottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (normalBottomSheetToolbar == null) {
        break missingId;
      }

      return new InputPhoneBinding((LinearLayout) rootView, input, normalBottomSheetToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
