/*
 * Gives typed access to a layout with a ConstraintLayout root and five required children: a
 * LinearLayout, an EffectiveAnimationView and three AppCompatTextViews. Both inflate overloads
 * inflate the layout without attaching, add it to parent when asked, then hand it to bind. bind
 * looks up each child by ID beneath the root and either returns a binding holding all of them or
 * throws naming the first ID it could not find.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.album.R;
import com.oplus.anim.EffectiveAnimationView;

public final class ItemEmptyImageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EffectiveAnimationView ivEmpty;

  @NonNull
  public final AppCompatTextView tvEmptyDes;

  @NonNull
  public final AppCompatTextView tvNoPic;

  @NonNull
  public final AppCompatTextView tvOwnerDes;

  private ItemEmptyImageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull EffectiveAnimationView ivEmpty,
      @NonNull AppCompatTextView tvEmptyDes, @NonNull AppCompatTextView tvNoPic,
      @NonNull AppCompatTextView tvOwnerDes) {
    this.rootView = rootView;
    this.content = content;
    this.ivEmpty = ivEmpty;
    this.tvEmptyDes = tvEmptyDes;
    this.tvNoPic = tvNoPic;
    this.tvOwnerDes = tvOwnerDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_empty_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyImageListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error message.
    int id;
    // Lookups run in constructor-argument order, so when several views are absent only the first
    // one's ID is reported.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      EffectiveAnimationView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyDes;
      AppCompatTextView tvEmptyDes = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDes == null) {
        break missingId;
      }

      id = R.id.tvNoPic;
      AppCompatTextView tvNoPic = ViewBindings.findChildViewById(rootView, id);
      if (tvNoPic == null) {
        break missingId;
      }

      id = R.id.tvOwnerDes;
      AppCompatTextView tvOwnerDes = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerDes == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemEmptyImageListBinding((ConstraintLayout) rootView, content, ivEmpty,
          tvEmptyDes, tvNoPic, tvOwnerDes);
    }
    // Reached only through a break: if content and ivEmpty are found but tvEmptyDes is not, id
    // still holds R.id.tvEmptyDes, and the message names that resource entry rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
