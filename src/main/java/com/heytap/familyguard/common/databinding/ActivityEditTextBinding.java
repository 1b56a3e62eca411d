/*
 * Wraps the activity_edit_text layout so callers reach its button row, edit field and address-book
 * icon through typed fields. An instance comes either from inflate, which builds the layout and
 * passes it to bind, or from bind on an existing view. Bind checks every required child before
 * building the object, so a returned binding never has a null field.
 */
package com.heytap.familyguard.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.edittext.COUIEditText;
import com.heytap.familyguard.common.R;

public final class ActivityEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final COUIEditText etLine4;

  @NonNull
  public final ImageView ivAddressBook;

  /**
   * Holds the same FrameLayout as rootView_, because bind passes the cast root for both
   * parameters.
   */
  @NonNull
  public final FrameLayout rootView;

  private ActivityEditTextBinding(@NonNull FrameLayout rootView_,
      @NonNull LinearLayout buttonLayout, @NonNull COUIEditText etLine4,
      @NonNull ImageView ivAddressBook, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.buttonLayout = buttonLayout;
    this.etLine4 = etLine4;
    this.ivAddressBook = ivAddressBook;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attaching is done by hand below. A
    // caller passing true must therefore also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the resource being searched
    // for, so the exception names the first missing view, e.g. button_layout before et_line_4.
    missingId: {
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.et_line_4;
      COUIEditText etLine4 = ViewBindings.findChildViewById(rootView, id);
      if (etLine4 == null) {
        break missingId;
      }

      id = R.id.iv_address_book;
      ImageView ivAddressBook = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressBook == null) {
        break missingId;
      }

      return new ActivityEditTextBinding((FrameLayout) rootView, buttonLayout, etLine4,
          ivAddressBook, (FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
