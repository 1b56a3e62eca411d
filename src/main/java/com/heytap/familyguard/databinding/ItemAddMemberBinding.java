/*
 * Binds item_add_member, a RelativeLayout root with a COUICheckBox, a face image and a name text,
 * to public fields. inflate passes the new view to bind, which resolves the children in the order
 * check_box, iv_face, tv_name and throws on the first absent one. contentLayout and getRoot refer
 * to the same root RelativeLayout, so a listener or property set through one acts on the other.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.heytap.familyguard.R;

public final class ItemAddMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final COUICheckBox checkBox;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ShapeableImageView ivFace;

  @NonNull
  public final TextView tvName;

  private ItemAddMemberBinding(@NonNull RelativeLayout rootView, @NonNull COUICheckBox checkBox,
      @NonNull RelativeLayout contentLayout, @NonNull ShapeableImageView ivFace,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.contentLayout = contentLayout;
    this.ivFace = ivFace;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, LayoutInflater.inflate returns the inflated root itself; adding it
    // afterwards keeps that root for bind while still using the parent's layout parameters.
    View root = inflater.inflate(R.layout.item_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.check_box;
      COUICheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // contentLayout is the root itself rather than a looked-up child, since findChildViewById
      // searches only below rootView; a root that is not a RelativeLayout throws
      // ClassCastException here, after check_box has already been found.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.iv_face;
      ShapeableImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemAddMemberBinding((RelativeLayout) rootView, checkBox, contentLayout, ivFace,
          tvName);
    }
    // The message carries the resource name, e.g. the tv_name entry when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
