/*
 * Binds the fence-setting card layout. inflate builds the view tree from
 * R.layout.fence_set_card_frame_view and passes its root to bind. bind finds each required child
 * by id and packs the views into one holder, so callers use its public final fields instead of
 * repeated findViewById calls. The root LinearLayout also serves as fenceSettingRl, so both
 * references point at the same object. If a required child is absent, binding stops with a
 * NullPointerException that names that id.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.map.R;
import com.heytap.familyguard.map.ui.FenceCardCircleView;

/**
 * Instances come only from bind, because the constructor is private. Every field is set once there
 * and never reassigned.
 */
public final class FenceSetCardFrameViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFence;

  @NonNull
  public final RelativeLayout fenceSettingInfoLayout;

  @NonNull
  public final TextView fenceSettingInfoRange;

  @NonNull
  public final TextView fenceSettingInfoTime;

  @NonNull
  public final ImageView fenceSettingMap;

  @NonNull
  public final FrameLayout fenceSettingMapFl;

  /**
   * Holds the same object as rootView, because bind assigns the root here instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout fenceSettingRl;

  @NonNull
  public final ImageView fenceSettingSetIcon;

  @NonNull
  public final TextView fenceSettingSetLocation;

  @NonNull
  public final FenceCardCircleView mapFenceSettingCircleView;

  /**
   * Stores the views that bind has already found and checks nothing itself, so their being
   * non-null depends only on the checks in bind.
   */
  private FenceSetCardFrameViewBinding(@NonNull LinearLayout rootView, @NonNull TextView addFence,
      @NonNull RelativeLayout fenceSettingInfoLayout, @NonNull TextView fenceSettingInfoRange,
      @NonNull TextView fenceSettingInfoTime, @NonNull ImageView fenceSettingMap,
      @NonNull FrameLayout fenceSettingMapFl, @NonNull LinearLayout fenceSettingRl,
      @NonNull ImageView fenceSettingSetIcon, @NonNull TextView fenceSettingSetLocation,
      @NonNull FenceCardCircleView mapFenceSettingCircleView) {
    this.rootView = rootView;
    this.addFence = addFence;
    this.fenceSettingInfoLayout = fenceSettingInfoLayout;
    this.fenceSettingInfoRange = fenceSettingInfoRange;
    this.fenceSettingInfoTime = fenceSettingInfoTime;
    this.fenceSettingMap = fenceSettingMap;
    this.fenceSettingMapFl = fenceSettingMapFl;
    this.fenceSettingRl = fenceSettingRl;
    this.fenceSettingSetIcon = fenceSettingSetIcon;
    this.fenceSettingSetLocation = fenceSettingSetLocation;
    this.mapFenceSettingCircleView = mapFenceSettingCircleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params written on the root in XML are not applied, and the view is
   * not attached anywhere.
   */
  @NonNull
  public static FenceSetCardFrameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FenceSetCardFrameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because a true flag would make the
    // inflater return the parent instead of the inflated root. A given parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.fence_set_card_frame_view, parent, false);
    // A true flag needs a non-null parent, otherwise addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose children carry these ids, not only on one built by inflate. The root
   * must be a LinearLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static FenceSetCardFrameViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each miss breaks out of this labeled block at once, so the message names only the earliest
    // missing id in this order. For example, if add_fence exists but fence_setting_info_layout
    // does not, the message names fence_setting_info_layout and the later ids are never checked.
    missingId: {
      id = R.id.add_fence;
      // findChildViewById searches the root's descendants but not the root itself, and it returns
      // null when no view has the id.
      TextView addFence = ViewBindings.findChildViewById(rootView, id);
      if (addFence == null) {
        break missingId;
      }

      id = R.id.fence_setting_info_layout;
      RelativeLayout fenceSettingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fenceSettingInfoLayout == null) {
        break missingId;
      }

      id = R.id.fence_setting_info_range;
      TextView fenceSettingInfoRange = ViewBindings.findChildViewById(rootView, id);
      if (fenceSettingInfoRange == null) {
        break missingId;
      }

      id = R.id.fence_setting_info_time;
      TextView fenceSettingInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (fenceSettingInfoTime == null) {
        break missingId;
      }

      id = R.id.fence_setting_map;
      ImageView fenceSettingMap = ViewBindings.findChildViewById(rootView, id);
      if (fenceSettingMap == null) {
        break missingId;
      }

      id = R.id.fence_setting_map_fl;
      FrameLayout fenceSettingMapFl = ViewBindings.findChildViewById(rootView, id);
      if (fenceSettingMapFl == null) {
        break missingId;
      }

      // The root is taken directly because a search below the root can never return the root. No
      // null check is needed since rootView is already non-null.
      LinearLayout fenceSettingRl = (LinearLayout) rootView;

      id = R.id.fence_setting_set_icon;
      ImageView fenceSettingSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (fenceSettingSetIcon == null) {
        break missingId;
      }

      id = R.id.fence_setting_set_location;
      TextView fenceSettingSetLocation = ViewBindings.findChildViewById(rootView, id);
      if (fenceSettingSetLocation == null) {
        break missingId;
      }

      id = R.id.map_fence_setting_circle_view;
      FenceCardCircleView mapFenceSettingCircleView = ViewBindings.findChildViewById(rootView, id);
      if (mapFenceSettingCircleView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new FenceSetCardFrameViewBinding((LinearLayout) rootView, addFence,
          fenceSettingInfoLayout, fenceSettingInfoRange, fenceSettingInfoTime, fenceSettingMap,
          fenceSettingMapFl, fenceSettingRl, fenceSettingSetIcon, fenceSettingSetLocation,
          mapFenceSettingCircleView);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable name ending in something like id/add_fence.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
