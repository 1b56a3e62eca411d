/*
 * Binds the select-member item layout, a LinearLayout root holding an arrow image, an
 * add-new-member container, a list and a title, to typed final fields. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up the four views in a fixed order and
 * either builds the binding through the private constructor or throws NullPointerException naming
 * the first missing id. The fields are final and set once, so the binding holds no other state.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.member.R;

public final class FragmentSelectMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final ConstraintLayout clAddNewMember;

  @NonNull
  public final COUIRecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind reaches this, after all four views were found, so callers can use the public fields
   * without null checks.
   */
  private FragmentSelectMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull ConstraintLayout clAddNewMember,
      @NonNull COUIRecyclerView rvList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.clAddNewMember = clAddNewMember;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams until the caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false builds LayoutParams from the parent but still returns the
    // layout's own root; with true the parent would be returned and bound instead.
    View root = inflater.inflate(R.layout.fragment_select_member_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectMemberItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The order here decides the error message: with both arrow and tv_title absent, only arrow
      // is reported.
      id = R.id.arrow;
      // Returns null when no descendant has this id; a view of another class throws
      // ClassCastException at this assignment.
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.clAddNewMember;
      ConstraintLayout clAddNewMember = ViewBindings.findChildViewById(rootView, id);
      if (clAddNewMember == null) {
        break missingId;
      }

      id = R.id.rv_list;
      COUIRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new FragmentSelectMemberItemBinding((LinearLayout) rootView, arrow, clAddNewMember,
          rvList, tvTitle);
    }
    // getResourceName gives the id's readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
