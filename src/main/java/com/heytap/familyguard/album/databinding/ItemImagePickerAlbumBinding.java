/*
 * Builds or wraps the album-row layout item_image_picker_album and keeps typed references to its
 * root and five child views. Both inflate overloads end in bind. bind looks up each child by id in
 * a fixed order and creates the holder only when every lookup succeeds. Otherwise it throws,
 * naming the first missing id.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.heytap.familyguard.album.R;

public final class ItemImagePickerAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View driverOfAlbums;

  @NonNull
  public final AppCompatRadioButton rbChecked;

  @NonNull
  public final ShapeableImageView sivThumb;

  @NonNull
  public final AppCompatTextView tvAlbumName;

  @NonNull
  public final AppCompatTextView tvPhotoCount;

  /**
   * Private, so an instance exists only after bind has found all five views.
   */
  private ItemImagePickerAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull View driverOfAlbums, @NonNull AppCompatRadioButton rbChecked,
      @NonNull ShapeableImageView sivThumb, @NonNull AppCompatTextView tvAlbumName,
      @NonNull AppCompatTextView tvPhotoCount) {
    this.rootView = rootView;
    this.driverOfAlbums = driverOfAlbums;
    this.rbChecked = rbChecked;
    this.sivThumb = sivThumb;
    this.tvAlbumName = tvAlbumName;
    this.tvPhotoCount = tvPhotoCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagePickerAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflater has no parent from which to make layout
    // params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagePickerAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. parent is given only so the inflater can build layout params
    // for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_image_picker_album, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagePickerAlbumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure can report which view is missing.
    int id;
    // A break out of this block skips the constructor and lands on the throw, with id naming the
    // lookup that came back null.
    missingId: {
      id = R.id.driver_of_albums;
      View driverOfAlbums = ViewBindings.findChildViewById(rootView, id);
      if (driverOfAlbums == null) {
        break missingId;
      }

      id = R.id.rbChecked;
      AppCompatRadioButton rbChecked = ViewBindings.findChildViewById(rootView, id);
      if (rbChecked == null) {
        break missingId;
      }

      id = R.id.sivThumb;
      ShapeableImageView sivThumb = ViewBindings.findChildViewById(rootView, id);
      if (sivThumb == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      AppCompatTextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      AppCompatTextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type makes this line
      // throw ClassCastException.
      return new ItemImagePickerAlbumBinding((ConstraintLayout) rootView, driverOfAlbums, rbChecked,
          sivThumb, tvAlbumName, tvPhotoCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
