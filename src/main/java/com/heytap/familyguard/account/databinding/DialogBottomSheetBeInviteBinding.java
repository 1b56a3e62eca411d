/*
 * Binds the dialog_bottom_sheet_be_invite layout, whose root is a ReboundScrollView, to typed
 * fields for an add button, a user image and two text views. bind looks up the four children in
 * order and stops at the first one that is absent. On success it casts the root and builds the
 * binding; otherwise it throws with the missing resource's name.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.heytap.familyguard.account.R;
import com.heytap.familyguard.common.widget.ReboundScrollView;

public final class DialogBottomSheetBeInviteBinding implements ViewBinding {
  /**
   * This field is reachable only through getRoot(), while the four children are exposed as public
   * final fields.
   */
  @NonNull
  private final ReboundScrollView rootView;

  @NonNull
  public final COUIButton btnAdd;

  @NonNull
  public final ShapeableImageView ivUser;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvWholeFamilyName;

  private DialogBottomSheetBeInviteBinding(@NonNull ReboundScrollView rootView,
      @NonNull COUIButton btnAdd, @NonNull ShapeableImageView ivUser, @NonNull TextView tvRefuse,
      @NonNull TextView tvWholeFamilyName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivUser = ivUser;
    this.tvRefuse = tvRefuse;
    this.tvWholeFamilyName = tvWholeFamilyName;
  }

  @Override
  @NonNull
  public ReboundScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBeInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBeInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the layout params. Asking to attach with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_be_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBeInviteBinding bind(@NonNull View rootView) {
    // It is set before each lookup, so it names the view whose lookup broke out of the block.
    int id;
    missingId: {
      id = R.id.btn_add;
      // Lookups search under the root only, and a child of a different class fails the implicit
      // cast instead of returning null.
      COUIButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ShapeableImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tv_whole_family_name;
      TextView tvWholeFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvWholeFamilyName == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed; a root that is not a ReboundScrollView
      // throws ClassCastException.
      return new DialogBottomSheetBeInviteBinding((ReboundScrollView) rootView, btnAdd, ivUser,
          tvRefuse, tvWholeFamilyName);
    }
    // For example, if tv_refuse is absent, id still holds R.id.tv_refuse and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
