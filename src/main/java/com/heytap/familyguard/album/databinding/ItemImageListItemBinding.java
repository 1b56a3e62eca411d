/*
 * Gives typed access to a ConstraintLayout-rooted layout with a COUICheckBox, an image view, two
 * text views and two plain views, all six required. Both inflate overloads inflate the layout
 * without attaching, add it to parent when asked, and then call bind. bind looks up each child
 * beneath the root and either returns the full binding or throws naming the first ID it could not
 * find.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.heytap.familyguard.album.R;

public final class ItemImageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUICheckBox cbChoose;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvCheckDenied;

  @NonNull
  public final AppCompatTextView tvVideoDuration;

  /**
   * vAbnormalCover and vGifMarker are plain Views, so bind checks only that they exist, not their
   * class.
   */
  @NonNull
  public final View vAbnormalCover;

  @NonNull
  public final View vGifMarker;

  private ItemImageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUICheckBox cbChoose, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvCheckDenied, @NonNull AppCompatTextView tvVideoDuration,
      @NonNull View vAbnormalCover, @NonNull View vGifMarker) {
    this.rootView = rootView;
    this.cbChoose = cbChoose;
    this.ivImage = ivImage;
    this.tvCheckDenied = tvCheckDenied;
    this.tvVideoDuration = tvVideoDuration;
    this.vAbnormalCover = vAbnormalCover;
    this.vGifMarker = vGifMarker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from it;
    // attaching is done afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error message.
    int id;
    // The six lookups run in constructor-argument order; the first null exits the block with id
    // still naming that view.
    missingId: {
      id = R.id.cbChoose;
      COUICheckBox cbChoose = ViewBindings.findChildViewById(rootView, id);
      if (cbChoose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvCheckDenied;
      AppCompatTextView tvCheckDenied = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDenied == null) {
        break missingId;
      }

      id = R.id.tvVideoDuration;
      AppCompatTextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.vAbnormalCover;
      View vAbnormalCover = ViewBindings.findChildViewById(rootView, id);
      if (vAbnormalCover == null) {
        break missingId;
      }

      id = R.id.vGifMarker;
      View vGifMarker = ViewBindings.findChildViewById(rootView, id);
      if (vGifMarker == null) {
        break missingId;
      }

      // The root cast comes last, after all six children are known to exist; a
      // non-ConstraintLayout root throws ClassCastException here.
      return new ItemImageListItemBinding((ConstraintLayout) rootView, cbChoose, ivImage,
          tvCheckDenied, tvVideoDuration, vAbnormalCover, vGifMarker);
    }
    // With cbChoose and ivImage found but tvCheckDenied missing, id holds R.id.tvCheckDenied, and
    // the three later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
