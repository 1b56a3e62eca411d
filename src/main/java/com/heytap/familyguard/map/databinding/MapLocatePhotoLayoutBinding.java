/*
 * Inflates the map_locate_photo_layout layout and holds its ConstraintLayout root, a background
 * image and a circular photo view. inflate builds the tree unattached, adds it to the parent if
 * asked, and then bind resolves both children by id, stopping at the first one that is missing.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.map.R;

public final class MapLocatePhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView locateBg;

  @NonNull
  public final CircleImageView locatePhoto;

  private MapLocatePhotoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locateBg, @NonNull CircleImageView locatePhoto) {
    this.rootView = rootView;
    this.locateBg = locateBg;
    this.locatePhoto = locatePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapLocatePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapLocatePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.map_locate_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapLocatePhotoLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.locate_bg;
      ImageView locateBg = ViewBindings.findChildViewById(rootView, id);
      if (locateBg == null) {
        break missingId;
      }

      // Reached only when locate_bg was found, so if the block is left here, id names the missing
      // photo view.
      id = R.id.locate_photo;
      CircleImageView locatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (locatePhoto == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast fails.
      return new MapLocatePhotoLayoutBinding((ConstraintLayout) rootView, locateBg, locatePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
