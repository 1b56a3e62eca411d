/*
 * Binds the permission item layout, a LinearLayout root holding a list and a consent text view, to
 * typed final fields. Each inflate overload inflates the layout and passes the root to bind. bind
 * looks up both views in order and either builds the binding or throws NullPointerException naming
 * the first id it could not find.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.member.R;

public final class FragmentMemberPermissionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIRecyclerView rvList;

  @NonNull
  public final TextView tvParentConsent;

  private FragmentMemberPermissionItemBinding(@NonNull LinearLayout rootView,
      @NonNull COUIRecyclerView rvList, @NonNull TextView tvParentConsent) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvParentConsent = tvParentConsent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberPermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberPermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root LayoutParams from the parent while returning
    // the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_member_permission_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberPermissionItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // rv_list is checked first, so if both views are absent the error names rv_list.
      id = R.id.rv_list;
      COUIRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_parent_consent;
      TextView tvParentConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvParentConsent == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentMemberPermissionItemBinding((LinearLayout) rootView, rvList,
          tvParentConsent);
    }
    // The numeric id is turned into its resource name so the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
