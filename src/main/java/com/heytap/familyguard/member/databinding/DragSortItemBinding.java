/*
 * Turns the drag_sort_item row layout into views: a ConstraintLayout root with two ImageViews,
 * handle and ivDeleteOrAdd, and a TextView, name. inflate builds the row and passes the root to
 * bind. bind looks up the three children and passes them, with the root, to the private
 * constructor.
 */
package com.heytap.familyguard.member.databinding;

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

import com.heytap.familyguard.member.R;

public final class DragSortItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView handle;

  /**
   * This holds the root itself, so item and getRoot() return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView ivDeleteOrAdd;

  @NonNull
  public final TextView name;

  private DragSortItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView handle,
      @NonNull ConstraintLayout item, @NonNull ImageView ivDeleteOrAdd, @NonNull TextView name) {
    this.rootView = rootView;
    this.handle = handle;
    this.item = item;
    this.ivDeleteOrAdd = ivDeleteOrAdd;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here, since attachToRoot is false. Attaching is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.drag_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragSortItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.handle;
      ImageView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, between the handle and iv_delete_or_add checks.
      // A root that is not a ConstraintLayout throws ClassCastException here, after handle was
      // already found.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.iv_delete_or_add;
      ImageView ivDeleteOrAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteOrAdd == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new DragSortItemBinding((ConstraintLayout) rootView, handle, item, ivDeleteOrAdd, name);
    }
    // This is reached only by a break, and id still holds the ID that failed. For example, it
    // holds R.id.name when handle and iv_delete_or_add were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
