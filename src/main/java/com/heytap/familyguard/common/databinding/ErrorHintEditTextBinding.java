/*
 * Binds the error_hint_edit_text layout: a ConstraintLayout with an edit field and a hint text
 * below it. Both inflate overloads end in bind, which looks up editTextView and then tvHint. Bind
 * throws naming the first absent view; otherwise it wraps the root and both children in a new
 * instance.
 */
package com.heytap.familyguard.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.edittext.COUIEditText;
import com.heytap.familyguard.common.R;

public final class ErrorHintEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIEditText editTextView;

  @NonNull
  public final AppCompatTextView tvHint;

  private ErrorHintEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIEditText editTextView, @NonNull AppCompatTextView tvHint) {
    this.rootView = rootView;
    this.editTextView = editTextView;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorHintEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorHintEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below rather than by the inflater, so a true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.error_hint_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorHintEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is editTextView then tvHint. If both are missing, the message names
    // editTextView, because the block exits at the first null.
    missingId: {
      id = R.id.editTextView;
      COUIEditText editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found. Another root type
      // would fail here with ClassCastException.
      return new ErrorHintEditTextBinding((ConstraintLayout) rootView, editTextView, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
