/*
 * Binds the dialog_bottom_sheet_invite_list layout, a RelativeLayout root holding one recycler
 * view, rvInviteList. inflate creates the tree without attaching it and passes it to bind. bind
 * finds the recycler view by id and either returns the binding or throws naming the id.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.account.R;

public final class DialogBottomSheetInviteListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final COUIRecyclerView rvInviteList;

  private DialogBottomSheetInviteListBinding(@NonNull RelativeLayout rootView,
      @NonNull COUIRecyclerView rvInviteList) {
    this.rootView = rootView;
    this.rvInviteList = rvInviteList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetInviteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetInviteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent with a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_invite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetInviteListBinding bind(@NonNull View rootView) {
    // Even with a single lookup, the labelled block keeps the same failure path: a break leaves id
    // set to rv_invite_list.
    int id;
    missingId: {
      id = R.id.rv_invite_list;
      COUIRecyclerView rvInviteList = ViewBindings.findChildViewById(rootView, id);
      if (rvInviteList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogBottomSheetInviteListBinding((RelativeLayout) rootView, rvInviteList);
    }
    // Only reached when rv_invite_list is not found under the root; its resource name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
