/*
 * Holds typed references to every view of the guardian card layout: the name, head image,
 * distance, location, update time, call, navigation and fence-setting entries, plus the root
 * ConstraintLayout. The inflate overloads inflate the layout and hand the root to bind. bind
 * resolves each child by id in a fixed order and builds the holder only if all of them are found;
 * otherwise it throws, naming the first missing id. The root itself is never looked up: bind casts
 * it, and the result appears both as getRoot() and as guardianInfoCard.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.textview.COUITextView;
import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.map.R;
import com.heytap.familyguard.map.ui.DarkModeImageView;

public final class GuardianInfoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fenceSettingLl;

  @NonNull
  public final LinearLayout guardianCallAndNavigation;

  @NonNull
  public final LinearLayout guardianCallLl;

  @NonNull
  public final LinearLayout guardianDistanceAndLocation;

  @NonNull
  public final COUITextView guardianDistanceTv;

  @NonNull
  public final LinearLayout guardianHeadAndInfo;

  @NonNull
  public final CircleImageView guardianHeadView;

  /**
   * Always the same object as rootView, because bind passes the one cast root into both
   * constructor slots. Code may use this field or getRoot() interchangeably.
   */
  @NonNull
  public final ConstraintLayout guardianInfoCard;

  @NonNull
  public final COUITextView guardianLocationTv;

  @NonNull
  public final COUITextView guardianNameTv;

  @NonNull
  public final LinearLayout guardianNavigationLl;

  @NonNull
  public final DarkModeImageView ivCall;

  @NonNull
  public final DarkModeImageView ivFenceSetting;

  @NonNull
  public final ImageView ivNavi;

  @NonNull
  public final COUITextView tvCall;

  @NonNull
  public final COUITextView tvLeftFence;

  @NonNull
  public final COUITextView updateTime;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   * This is what lets each public field be marked NonNull.
   */
  private GuardianInfoCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fenceSettingLl, @NonNull LinearLayout guardianCallAndNavigation,
      @NonNull LinearLayout guardianCallLl, @NonNull LinearLayout guardianDistanceAndLocation,
      @NonNull COUITextView guardianDistanceTv, @NonNull LinearLayout guardianHeadAndInfo,
      @NonNull CircleImageView guardianHeadView, @NonNull ConstraintLayout guardianInfoCard,
      @NonNull COUITextView guardianLocationTv, @NonNull COUITextView guardianNameTv,
      @NonNull LinearLayout guardianNavigationLl, @NonNull DarkModeImageView ivCall,
      @NonNull DarkModeImageView ivFenceSetting, @NonNull ImageView ivNavi,
      @NonNull COUITextView tvCall, @NonNull COUITextView tvLeftFence,
      @NonNull COUITextView updateTime) {
    this.rootView = rootView;
    this.fenceSettingLl = fenceSettingLl;
    this.guardianCallAndNavigation = guardianCallAndNavigation;
    this.guardianCallLl = guardianCallLl;
    this.guardianDistanceAndLocation = guardianDistanceAndLocation;
    this.guardianDistanceTv = guardianDistanceTv;
    this.guardianHeadAndInfo = guardianHeadAndInfo;
    this.guardianHeadView = guardianHeadView;
    this.guardianInfoCard = guardianInfoCard;
    this.guardianLocationTv = guardianLocationTv;
    this.guardianNameTv = guardianNameTv;
    this.guardianNavigationLl = guardianNavigationLl;
    this.ivCall = ivCall;
    this.ivFenceSetting = ivFenceSetting;
    this.ivNavi = ivNavi;
    this.tvCall = tvCall;
    this.tvLeftFence = tvLeftFence;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuardianInfoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToParent false, so the card gets no layout params from
    // a container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuardianInfoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params during inflation, because attachToRoot is
    // false. Attaching happens in the next step, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.guardian_info_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuardianInfoCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a single exit for failures. Each lookup first stores its id, and
    // a null result breaks out with that id still held. For example, if iv_navi were absent, the
    // lookups through iv_fence_setting would succeed, id would be left at R.id.iv_navi, and the
    // exception message would carry that name. Lookups search the root's descendants only, so an
    // id placed on the root itself would never be found here.
    missingId: {
      id = R.id.fence_setting_ll;
      LinearLayout fenceSettingLl = ViewBindings.findChildViewById(rootView, id);
      if (fenceSettingLl == null) {
        break missingId;
      }

      id = R.id.guardian_call_and_navigation;
      LinearLayout guardianCallAndNavigation = ViewBindings.findChildViewById(rootView, id);
      if (guardianCallAndNavigation == null) {
        break missingId;
      }

      id = R.id.guardian_call_ll;
      LinearLayout guardianCallLl = ViewBindings.findChildViewById(rootView, id);
      if (guardianCallLl == null) {
        break missingId;
      }

      id = R.id.guardian_distance_and_location;
      LinearLayout guardianDistanceAndLocation = ViewBindings.findChildViewById(rootView, id);
      if (guardianDistanceAndLocation == null) {
        break missingId;
      }

      id = R.id.guardian_distance_tv;
      COUITextView guardianDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (guardianDistanceTv == null) {
        break missingId;
      }

      id = R.id.guardian_head_and_info;
      LinearLayout guardianHeadAndInfo = ViewBindings.findChildViewById(rootView, id);
      if (guardianHeadAndInfo == null) {
        break missingId;
      }

      id = R.id.guardian_head_view;
      CircleImageView guardianHeadView = ViewBindings.findChildViewById(rootView, id);
      if (guardianHeadView == null) {
        break missingId;
      }

      // The root is taken directly rather than found by id, so this step can never fail. The cast
      // throws ClassCastException if the root is not a ConstraintLayout, before the remaining
      // lookups run.
      ConstraintLayout guardianInfoCard = (ConstraintLayout) rootView;

      id = R.id.guardian_location_tv;
      COUITextView guardianLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (guardianLocationTv == null) {
        break missingId;
      }

      id = R.id.guardian_name_tv;
      COUITextView guardianNameTv = ViewBindings.findChildViewById(rootView, id);
      if (guardianNameTv == null) {
        break missingId;
      }

      id = R.id.guardian_navigation_ll;
      LinearLayout guardianNavigationLl = ViewBindings.findChildViewById(rootView, id);
      if (guardianNavigationLl == null) {
        break missingId;
      }

      id = R.id.iv_call;
      DarkModeImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.iv_fence_setting;
      DarkModeImageView ivFenceSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivFenceSetting == null) {
        break missingId;
      }

      id = R.id.iv_navi;
      ImageView ivNavi = ViewBindings.findChildViewById(rootView, id);
      if (ivNavi == null) {
        break missingId;
      }

      id = R.id.tv_call;
      COUITextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tvLeftFence;
      COUITextView tvLeftFence = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftFence == null) {
        break missingId;
      }

      id = R.id.update_time;
      COUITextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // The same root is cast again for the rootView slot, which is why guardianInfoCard and
      // getRoot() match. Constructor argument order must follow the constructor's parameter list
      // exactly, because several parameters share a type and a swap would still compile.
      return new GuardianInfoCardLayoutBinding((ConstraintLayout) rootView, fenceSettingLl,
          guardianCallAndNavigation, guardianCallLl, guardianDistanceAndLocation,
          guardianDistanceTv, guardianHeadAndInfo, guardianHeadView, guardianInfoCard,
          guardianLocationTv, guardianNameTv, guardianNavigationLl, ivCall, ivFenceSetting, ivNavi,
          tvCall, tvLeftFence, updateTime);
    }
    // Reached only through a break. It turns the id left by the failing step into its resource
    // name for the message and reports the failure as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
