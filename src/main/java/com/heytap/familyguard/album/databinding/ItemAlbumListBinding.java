/*
 * Holds typed references for the item_album_list layout: a rounded album thumbnail, a name text
 * view and a picture-count text view inside a ConstraintLayout root. Both inflate overloads create
 * the view detached, optionally add it to the parent, and pass the root to bind. bind looks up the
 * three children in order. It returns a binding with all fields set, or throws a
 * NullPointerException naming the first absent ID.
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

import com.coui.appcompat.textview.COUITextView;
import com.google.android.material.imageview.ShapeableImageView;
import com.heytap.familyguard.album.R;

public final class ItemAlbumListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The thumbnail is a ShapeableImageView, so the layout controls its shape and the binding does
   * not.
   */
  @NonNull
  public final ShapeableImageView sivAlbumThumb;

  @NonNull
  public final COUITextView tvAlbumName;

  @NonNull
  public final COUITextView tvAlbumPicCount;

  private ItemAlbumListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView sivAlbumThumb, @NonNull COUITextView tvAlbumName,
      @NonNull COUITextView tvAlbumPicCount) {
    this.rootView = rootView;
    this.sivAlbumThumb = sivAlbumThumb;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumPicCount = tvAlbumPicCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the item's own root, which bind needs.
    // A caller passing attachToParent true must supply a non-null parent.
    View root = inflater.inflate(R.layout.item_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run thumbnail, then name, then count. With the name and count both missing, the
    // name's ID is reported.
    missingId: {
      id = R.id.sivAlbumThumb;
      ShapeableImageView sivAlbumThumb = ViewBindings.findChildViewById(rootView, id);
      if (sivAlbumThumb == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      // findChildViewById's result is assigned to COUITextView without an explicit cast. A view of
      // another type with this ID raises ClassCastException, not the missing-ID error.
      COUITextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvAlbumPicCount;
      COUITextView tvAlbumPicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPicCount == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every lookup succeeds.
      return new ItemAlbumListBinding((ConstraintLayout) rootView, sivAlbumThumb, tvAlbumName,
          tvAlbumPicCount);
    }
    // id holds the ID of the lookup that returned null, and its resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
