/*
 * Holds typed references to the edit field, toolbar and title in the dialog_album_name layout, so
 * callers reach them without repeated lookups. Both inflate overloads lead into bind. bind looks
 * up each required child by ID and either builds the binding or throws, naming the ID that failed.
 * The root is cast to ConstraintLayout, so the layout's top element must be one.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.album.R;
import com.heytap.familyguard.common.widget.ErrorHintEditTextView;

public final class DialogAlbumNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorHintEditTextView errorHintTextView;

  @NonNull
  public final COUIToolbar mToolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogAlbumNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorHintEditTextView errorHintTextView, @NonNull COUIToolbar mToolbar,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.errorHintTextView = errorHintTextView;
    this.mToolbar = mToolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlbumNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the returned
    // root is detached and carries none.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlbumNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and the view is added by hand afterwards, so bind gets the
    // layout's own root, not the parent. A caller passing attachToParent true must therefore
    // supply a non-null parent.
    View root = inflater.inflate(R.layout.dialog_album_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlbumNameBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends each failed lookup straight to the error path, with id still
    // holding the ID that failed. Lookups run in field order, so if both mToolbar and tvTitle are
    // missing, the message names mToolbar.
    missingId: {
      id = R.id.errorHintTextView;
      ErrorHintEditTextView errorHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorHintTextView == null) {
        break missingId;
      }

      id = R.id.mToolbar;
      COUIToolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAlbumNameBinding((ConstraintLayout) rootView, errorHintTextView, mToolbar,
          tvTitle);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message, so a
    // layout mismatch fails here instead of leaving a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
