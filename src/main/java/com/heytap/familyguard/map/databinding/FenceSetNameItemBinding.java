/*
 * Binds the fence-name item. inflate builds R.layout.fence_set_name_item, and bind finds the name
 * input and its title below a FrameLayout root, which also serves as fenceNameLayout. A missing
 * child ends binding with a NullPointerException that names its id.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.edittext.COUIEditText;
import com.coui.appcompat.textview.COUITextView;
import com.heytap.familyguard.map.R;

public final class FenceSetNameItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final COUIEditText fenceName;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final FrameLayout fenceNameLayout;

  @NonNull
  public final COUITextView fenceNameTitle;

  private FenceSetNameItemBinding(@NonNull FrameLayout rootView, @NonNull COUIEditText fenceName,
      @NonNull FrameLayout fenceNameLayout, @NonNull COUITextView fenceNameTitle) {
    this.rootView = rootView;
    this.fenceName = fenceName;
    this.fenceNameLayout = fenceNameLayout;
    this.fenceNameTitle = fenceNameTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FenceSetNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FenceSetNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below so that bind gets the
    // inflated root, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fence_set_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * FenceSetViewBinding.bind also calls this on an included view, so failures here surface from
   * that call too. The root must be a FrameLayout.
   */
  @NonNull
  public static FenceSetNameItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookup order is fence_name, then fence_name_title, and the first one found absent is the
    // one reported.
    missingId: {
      id = R.id.fence_name;
      COUIEditText fenceName = ViewBindings.findChildViewById(rootView, id);
      if (fenceName == null) {
        break missingId;
      }

      // The root is used directly, since the child search never returns the root itself.
      FrameLayout fenceNameLayout = (FrameLayout) rootView;

      id = R.id.fence_name_title;
      COUITextView fenceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (fenceNameTitle == null) {
        break missingId;
      }

      return new FenceSetNameItemBinding((FrameLayout) rootView, fenceName, fenceNameLayout,
          fenceNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
