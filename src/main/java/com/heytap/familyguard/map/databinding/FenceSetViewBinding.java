/*
 * Binds the fence-setting screen layout R.layout.fence_set_view. bind looks up each required child
 * in a fixed order. For the included name item, it passes the found view to
 * FenceSetNameItemBinding.bind, so this binding holds a nested binding instead of a plain view.
 * The root LinearLayout is stored twice: as the private rootView_ that getRoot returns, and as the
 * public rootView field. A missing child, here or inside the include, stops binding with a
 * NullPointerException that names the id.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.map.R;

public final class FenceSetViewBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this field apart from the public rootView field, which holds the
   * same object.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final COUIButton fenceSetCancelButton;

  @NonNull
  public final Button fenceSetConfirmButton;

  /**
   * A complete binding of the included layout, so its own fields are reached through this one.
   */
  @NonNull
  public final FenceSetNameItemBinding includeSetFenceName;

  @NonNull
  public final COUIToolbar mToolbar;

  @NonNull
  public final View midLine;

  /**
   * Holds the same LinearLayout that rootView_ and getRoot return.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout setFenceInfo;

  @NonNull
  public final View setFenceLoaction;

  @NonNull
  public final COUICardListSelectedItemLayout setFenceName;

  @NonNull
  public final View setFenceTime;

  private FenceSetViewBinding(@NonNull LinearLayout rootView_,
      @NonNull COUIButton fenceSetCancelButton, @NonNull Button fenceSetConfirmButton,
      @NonNull FenceSetNameItemBinding includeSetFenceName, @NonNull COUIToolbar mToolbar,
      @NonNull View midLine, @NonNull LinearLayout rootView, @NonNull LinearLayout setFenceInfo,
      @NonNull View setFenceLoaction, @NonNull COUICardListSelectedItemLayout setFenceName,
      @NonNull View setFenceTime) {
    this.rootView_ = rootView_;
    this.fenceSetCancelButton = fenceSetCancelButton;
    this.fenceSetConfirmButton = fenceSetConfirmButton;
    this.includeSetFenceName = includeSetFenceName;
    this.mToolbar = mToolbar;
    this.midLine = midLine;
    this.rootView = rootView;
    this.setFenceInfo = setFenceInfo;
    this.setFenceLoaction = setFenceLoaction;
    this.setFenceName = setFenceName;
    this.setFenceTime = setFenceTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FenceSetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FenceSetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, reaches bind. When
    // attaching, a non-null parent is required.
    View root = inflater.inflate(R.layout.fence_set_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FenceSetViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first miss ends the block. For example, if both buttons and the include are present but
    // mToolbar is missing, the message names mToolbar and nothing after it is checked.
    missingId: {
      id = R.id.fence_set_cancel_button;
      COUIButton fenceSetCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (fenceSetCancelButton == null) {
        break missingId;
      }

      id = R.id.fence_set_confirm_button;
      Button fenceSetConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (fenceSetConfirmButton == null) {
        break missingId;
      }

      id = R.id.include_set_fence_name;
      // Fetched first as a plain View so that a missing include is reported under this screen's id
      // before the nested bind runs.
      View includeSetFenceName = ViewBindings.findChildViewById(rootView, id);
      if (includeSetFenceName == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException naming fence_name or
      // fence_name_title, and it casts the include's root to FrameLayout.
      FenceSetNameItemBinding binding_includeSetFenceName = FenceSetNameItemBinding.bind(includeSetFenceName);

      id = R.id.mToolbar;
      COUIToolbar mToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mToolbar == null) {
        break missingId;
      }

      id = R.id.mid_line;
      View midLine = ViewBindings.findChildViewById(rootView, id);
      if (midLine == null) {
        break missingId;
      }

      // The root is taken directly, because the child search never returns the root itself.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.set_fence_info;
      LinearLayout setFenceInfo = ViewBindings.findChildViewById(rootView, id);
      if (setFenceInfo == null) {
        break missingId;
      }

      id = R.id.set_fence_loaction;
      View setFenceLoaction = ViewBindings.findChildViewById(rootView, id);
      if (setFenceLoaction == null) {
        break missingId;
      }

      id = R.id.set_fence_name;
      COUICardListSelectedItemLayout setFenceName = ViewBindings.findChildViewById(rootView, id);
      if (setFenceName == null) {
        break missingId;
      }

      id = R.id.set_fence_time;
      View setFenceTime = ViewBindings.findChildViewById(rootView, id);
      if (setFenceTime == null) {
        break missingId;
      }

      // The root fills both rootView_ and, through rootView2, the public rootView field.
      return new FenceSetViewBinding((LinearLayout) rootView, fenceSetCancelButton,
          fenceSetConfirmButton, binding_includeSetFenceName, mToolbar, midLine, rootView2,
          setFenceInfo, setFenceLoaction, setFenceName, setFenceTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
