/*
 * Holds typed references for the dialog_album_name_fragment layout: an error-hint edit field, and
 * a COUIToolbar stored under the name tvTitle. The flow matches the other ViewBinding classes
 * here. inflate always inflates detached, optionally adds the root to the parent, then calls bind.
 * bind resolves both children by ID or throws naming the ID that is absent.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.album.R;
import com.heytap.familyguard.common.widget.ErrorHintEditTextView;

public final class DialogAlbumNameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorHintEditTextView errorHintTextView;

  /**
   * Despite its name, this field is typed as a toolbar, so toolbar methods apply to it, not
   * text-view ones.
   */
  @NonNull
  public final COUIToolbar tvTitle;

  private DialogAlbumNameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorHintEditTextView errorHintTextView, @NonNull COUIToolbar tvTitle) {
    this.rootView = rootView;
    this.errorHintTextView = errorHintTextView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlbumNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlbumNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the root itself as the view handed to bind.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_album_name_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlbumNameFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The break jumps to the throw with id set to the failed lookup. errorHintTextView is checked
    // first, so it is reported when both views are missing.
    missingId: {
      id = R.id.errorHintTextView;
      ErrorHintEditTextView errorHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorHintTextView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The lookup result is assigned without a cast, so a view with this ID of another type fails
      // with a ClassCastException, not the missing-ID error.
      COUIToolbar tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAlbumNameFragmentBinding((ConstraintLayout) rootView, errorHintTextView,
          tvTitle);
    }
    // The root cast to ConstraintLayout happens only after both lookups succeed, so a wrong root
    // type surfaces after the ID checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
