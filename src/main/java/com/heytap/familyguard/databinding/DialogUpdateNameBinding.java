/*
 * Binds the dialog_update_name layout, a ConstraintLayout root holding an ErrorHintEditTextView
 * and a COUIToolbar, to typed fields. Callers either use an inflate overload, which creates the
 * view and hands it to bind, or call bind on a view they already have. bind resolves both children
 * and throws if either is absent, so any returned instance has every field set.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.R;
import com.heytap.familyguard.common.widget.ErrorHintEditTextView;

public final class DialogUpdateNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorHintEditTextView input;

  @NonNull
  public final COUIToolbar normalBottomSheetToolbar;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * each view exists.
   */
  private DialogUpdateNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorHintEditTextView input, @NonNull COUIToolbar normalBottomSheetToolbar) {
    this.rootView = rootView;
    this.input = input;
    this.normalBottomSheetToolbar = normalBottomSheetToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters built for it; attaching is left
    // to addView so that bind receives the inflated root, not the parent. When attachToParent is
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_update_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.input;
      ErrorHintEditTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.normal_bottom_sheet_toolbar;
      COUIToolbar normalBottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (normalBottomSheetToolbar == null) {
        break missingId;
      }

      return new DialogUpdateNameBinding((ConstraintLayout) rootView, input,
          normalBottomSheetToolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, e.g.
    // the input entry when that first lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
