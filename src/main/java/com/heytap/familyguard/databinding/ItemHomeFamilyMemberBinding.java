/*
 * Binds item_home_family_member, a ConstraintLayout root with an anchor View, an avatarRoot
 * ConstraintLayout, an avatar image, two foreground image views and two text views. bind resolves
 * all seven in field order and builds the binding only once each is found, so every public field
 * is non-null. The first absent id stops the search and is reported in the exception.
 */
package com.heytap.familyguard.databinding;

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

import com.google.android.material.imageview.ShapeableImageView;
import com.heytap.familyguard.R;

public final class ItemHomeFamilyMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any type carrying the anchor id satisfies the lookup.
   */
  @NonNull
  public final View anchor;

  @NonNull
  public final ConstraintLayout avatarRoot;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivStatusForeground;

  @NonNull
  public final AppCompatImageView ivWarningForeground;

  @NonNull
  public final AppCompatTextView tvMark;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemHomeFamilyMemberBinding(@NonNull ConstraintLayout rootView, @NonNull View anchor,
      @NonNull ConstraintLayout avatarRoot, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatImageView ivStatusForeground, @NonNull AppCompatImageView ivWarningForeground,
      @NonNull AppCompatTextView tvMark, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.avatarRoot = avatarRoot;
    this.ivAvatar = ivAvatar;
    this.ivStatusForeground = ivStatusForeground;
    this.ivWarningForeground = ivWarningForeground;
    this.tvMark = tvMark;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root itself for bind; the parent only shapes layout
    // parameters, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_home_family_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFamilyMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.anchor;
      // findChildViewById searches the subtrees under the root, so ivAvatar and the foreground
      // images are found whether they sit inside avatarRoot or directly under the root.
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.avatarRoot;
      ConstraintLayout avatarRoot = ViewBindings.findChildViewById(rootView, id);
      if (avatarRoot == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivStatusForeground;
      AppCompatImageView ivStatusForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusForeground == null) {
        break missingId;
      }

      id = R.id.ivWarningForeground;
      AppCompatImageView ivWarningForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningForeground == null) {
        break missingId;
      }

      id = R.id.tvMark;
      AppCompatTextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Several parameters share a type, two AppCompatImageView and two AppCompatTextView, so
      // swapping arguments would still compile but bind the wrong views; the order must match the
      // constructor.
      return new ItemHomeFamilyMemberBinding((ConstraintLayout) rootView, anchor, avatarRoot,
          ivAvatar, ivStatusForeground, ivWarningForeground, tvMark, tvName);
    }
    // If tvMark is missing while all earlier views exist, the message names tvMark and tvName is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
