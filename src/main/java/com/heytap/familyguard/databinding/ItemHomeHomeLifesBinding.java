/*
 * Binds item_home_home_lifes, a ConstraintLayout holding a SmoothRecyclerView of items, a view
 * named noneTouch and an included title section. inflate builds the tree and hands it to bind.
 * bind finds the three children, wraps the included title in its own
 * IncludeCommonItemTitleBinding, and returns a binding whose title field exposes that nested
 * binding.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;
import com.heytap.familyguard.common.databinding.IncludeCommonItemTitleBinding;
import com.heytap.familyguard.common.widget.SmoothRecyclerView;

public final class ItemHomeHomeLifesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View noneTouch;

  @NonNull
  public final SmoothRecyclerView rvItems;

  @NonNull
  public final IncludeCommonItemTitleBinding title;

  private ItemHomeHomeLifesBinding(@NonNull ConstraintLayout rootView, @NonNull View noneTouch,
      @NonNull SmoothRecyclerView rvItems, @NonNull IncludeCommonItemTitleBinding title) {
    this.rootView = rootView;
    this.noneTouch = noneTouch;
    this.rvItems = rvItems;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHomeLifesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHomeLifesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params only, and the addView below attaches the item when
    // asked. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_home_home_lifes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHomeLifesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so one path reports the error.
    int id;
    missingId: {
      id = R.id.noneTouch;
      View noneTouch = ViewBindings.findChildViewById(rootView, id);
      if (noneTouch == null) {
        break missingId;
      }

      id = R.id.rvItems;
      SmoothRecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.title;
      // The title is fetched as a plain View and is converted by
      // IncludeCommonItemTitleBinding.bind only after the null check, so a missing title is
      // reported here as R.id.title.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      IncludeCommonItemTitleBinding binding_title = IncludeCommonItemTitleBinding.bind(title);

      // A missing noneTouch is reported before rvItems and title, because the checks run in that
      // order and stop at the first gap.
      return new ItemHomeHomeLifesBinding((ConstraintLayout) rootView, noneTouch, rvItems,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
