/*
 * Gives typed access to the children of the activity_edit_text_no_line layout: a button row, an
 * edit field and an address-book icon. These are looked up under the same ids as the plain
 * edit-text layout's binding. The inflate overloads create the view tree and delegate to bind,
 * which finds each child by id. Bind throws before construction if any child is absent, so every
 * public field is set on a returned instance.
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

public final class ActivityEditTextNoLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final COUIEditText etLine4;

  @NonNull
  public final ImageView ivAddressBook;

  /**
   * Refers to the same root FrameLayout as rootView_; getRoot returns the private copy.
   */
  @NonNull
  public final FrameLayout rootView;

  private ActivityEditTextNoLineBinding(@NonNull FrameLayout rootView_,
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
  public static ActivityEditTextNoLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTextNoLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The view is added only when attachToParent is true, and
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_text_no_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTextNoLineBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it identifies the view that was not
    // found.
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

      // The casts run only after all three lookups succeed, so a root that is not a FrameLayout
      // but has every child raises ClassCastException rather than the missing-view message.
      return new ActivityEditTextNoLineBinding((FrameLayout) rootView, buttonLayout, etLine4,
          ivAddressBook, (FrameLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
