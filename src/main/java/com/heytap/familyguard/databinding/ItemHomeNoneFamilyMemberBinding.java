/*
 * Binds item_home_none_family_member, a LinearLayout root holding a COUIButton named btnAddMember
 * and a placeholder image. inflate builds the tree and passes it to bind, which looks up both
 * views and either returns the binding or throws an exception naming the missing id.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.heytap.familyguard.R;

public final class ItemHomeNoneFamilyMemberBinding implements ViewBinding {
  /**
   * Unlike the other home items in this package, the root here is a LinearLayout, and getRoot
   * returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIButton btnAddMember;

  @NonNull
  public final ImageView familyMembersPlaceholder;

  private ItemHomeNoneFamilyMemberBinding(@NonNull LinearLayout rootView,
      @NonNull COUIButton btnAddMember, @NonNull ImageView familyMembersPlaceholder) {
    this.rootView = rootView;
    this.btnAddMember = btnAddMember;
    this.familyMembersPlaceholder = familyMembersPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeNoneFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeNoneFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only layout params to the inflated view, and the addView below attaches it when
    // requested. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_none_family_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeNoneFamilyMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so one path reports the error.
    int id;
    missingId: {
      id = R.id.btn_add_member;
      COUIButton btnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.family_members_placeholder;
      ImageView familyMembersPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (familyMembersPlaceholder == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast throws a ClassCastException for any other root,
      // even when both children were found.
      return new ItemHomeNoneFamilyMemberBinding((LinearLayout) rootView, btnAddMember,
          familyMembersPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
