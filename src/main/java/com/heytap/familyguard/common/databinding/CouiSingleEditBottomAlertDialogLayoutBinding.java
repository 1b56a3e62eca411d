/*
 * Binds the coui_single_edit_bottom_alert_dialog_layout layout, a ScrollView wrapping one input
 * view. Inflate creates the tree and delegates to bind, which requires the input_first child and
 * throws naming it if absent.
 */
package com.heytap.familyguard.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.edittext.COUIInputView;
import com.heytap.familyguard.common.R;

public final class CouiSingleEditBottomAlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final COUIInputView inputFirst;

  private CouiSingleEditBottomAlertDialogLayoutBinding(@NonNull ScrollView rootView,
      @NonNull COUIInputView inputFirst) {
    this.rootView = rootView;
    this.inputFirst = inputFirst;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CouiSingleEditBottomAlertDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouiSingleEditBottomAlertDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Adding to it happens below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.coui_single_edit_bottom_alert_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouiSingleEditBottomAlertDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, any exception from this block always names input_first.
    missingId: {
      id = R.id.input_first;
      COUIInputView inputFirst = ViewBindings.findChildViewById(rootView, id);
      if (inputFirst == null) {
        break missingId;
      }

      // The ScrollView cast happens only after the input is found.
      return new CouiSingleEditBottomAlertDialogLayoutBinding((ScrollView) rootView, inputFirst);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
