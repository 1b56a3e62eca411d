/*
 * Binds item_home_members, whose ConstraintLayout root holds a collapse text view and icon, a
 * SmoothRecyclerView named rvFamilyMember and an included title section. Either inflate overload
 * creates the view tree and calls bind. bind finds the four children in order, converts the
 * included title into an IncludeCommonItemTitleBinding and builds the binding. The first absent id
 * ends the lookups with an exception naming it.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;
import com.heytap.familyguard.common.databinding.IncludeCommonItemTitleBinding;
import com.heytap.familyguard.common.widget.SmoothRecyclerView;

public final class ItemHomeMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collapse;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final SmoothRecyclerView rvFamilyMember;

  @NonNull
  public final IncludeCommonItemTitleBinding title;

  private ItemHomeMembersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView collapse,
      @NonNull ImageView collapseIcon, @NonNull SmoothRecyclerView rvFamilyMember,
      @NonNull IncludeCommonItemTitleBinding title) {
    this.rootView = rootView;
    this.collapse = collapse;
    this.collapseIcon = collapseIcon;
    this.rvFamilyMember = rvFamilyMember;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching is left to the explicit addView. Setting
    // attachToParent to true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_home_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMembersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so one path reports the error.
    int id;
    missingId: {
      // To show the order: if collapse exists but collapseIcon does not, the second check breaks
      // out with id equal to R.id.collapseIcon, and rvFamilyMember and title are never looked up.
      id = R.id.collapse;
      TextView collapse = ViewBindings.findChildViewById(rootView, id);
      if (collapse == null) {
        break missingId;
      }

      id = R.id.collapseIcon;
      ImageView collapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseIcon == null) {
        break missingId;
      }

      id = R.id.rvFamilyMember;
      SmoothRecyclerView rvFamilyMember = ViewBindings.findChildViewById(rootView, id);
      if (rvFamilyMember == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is created only after the title root is known to be non-null. Callers
      // reach the title's inner views through the title field rather than through fields on this
      // class.
      IncludeCommonItemTitleBinding binding_title = IncludeCommonItemTitleBinding.bind(title);

      return new ItemHomeMembersBinding((ConstraintLayout) rootView, collapse, collapseIcon,
          rvFamilyMember, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
