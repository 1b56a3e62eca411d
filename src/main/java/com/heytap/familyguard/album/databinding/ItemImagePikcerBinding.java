/*
 * Holds typed references to the root and five child views of item_image_pikcer: a checkbox, a
 * thumbnail, a duration text and two plain views. Callers get an instance from inflate or bind.
 * inflate builds the layout from resources and hands the root to bind, which checks every required
 * child before the private constructor stores them.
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

/**
 * Every view field is final and non-null once construction finishes, so callers read them without
 * null checks.
 */
public final class ItemImagePikcerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUICheckBox cbChoose;

  @NonNull
  public final AppCompatImageView ivThumb;

  @NonNull
  public final AppCompatTextView tvVideoDuration;

  @NonNull
  public final View vAbnormalCover;

  @NonNull
  public final View vGifMarker;

  private ItemImagePikcerBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUICheckBox cbChoose, @NonNull AppCompatImageView ivThumb,
      @NonNull AppCompatTextView tvVideoDuration, @NonNull View vAbnormalCover,
      @NonNull View vGifMarker) {
    this.rootView = rootView;
    this.cbChoose = cbChoose;
    this.ivThumb = ivThumb;
    this.tvVideoDuration = tvVideoDuration;
    this.vAbnormalCover = vAbnormalCover;
    this.vGifMarker = vGifMarker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was given to bind, now typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ItemImagePikcerBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller must add the returned root to a container itself, because nothing attaches it
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagePikcerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_pikcer, parent, false);
    // When attachToParent is true the root is added at the end of parent's children, and parent
    // must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagePikcerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure can report which view is missing.
    int id;
    // Lookups run in declaration order, cbChoose first, so when several views are missing the
    // message names the earliest one.
    missingId: {
      id = R.id.cbChoose;
      COUICheckBox cbChoose = ViewBindings.findChildViewById(rootView, id);
      if (cbChoose == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      AppCompatImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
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

      return new ItemImagePikcerBinding((ConstraintLayout) rootView, cbChoose, ivThumb,
          tvVideoDuration, vAbnormalCover, vGifMarker);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
