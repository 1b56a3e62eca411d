/*
 * Wraps the fragment_tumble_reminder layout, rooted at a RelativeLayout, and exposes twenty of its
 * views as public final fields. Callers either use one of the inflate overloads or call bind on a
 * view that is already inflated. Both paths end in bind, which looks up each view in a fixed order
 * and builds the binding only when all of them are found. The first lookup that returns null stops
 * the walk and raises a NullPointerException naming that ID, so a half-filled binding is never
 * returned.
 */
package com.heytap.familyguard.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.common.widget.MarqueeTextView;
import com.heytap.familyguard.health.R;
import com.oplus.anim.EffectiveAnimationView;

public final class FragmentTumbleReminderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout RlAvatarBg;

  @NonNull
  public final RelativeLayout RlHealth;

  @NonNull
  public final RelativeLayout RlLocation;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final EffectiveAnimationView eav;

  @NonNull
  public final AppCompatImageView ivCircular;

  @NonNull
  public final ImageView ivHeartMore;

  @NonNull
  public final ImageView ivLocationMore;

  @NonNull
  public final LinearLayout llCall;

  /**
   * This field is not looked up by ID. bind fills it with the root view itself, so root and
   * getRoot() refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final AppCompatTextView tumbleTips;

  @NonNull
  public final AppCompatTextView tvHeartRate;

  @NonNull
  public final AppCompatTextView tvHeartTips;

  @NonNull
  public final AppCompatTextView tvLocationInfo;

  @NonNull
  public final AppCompatTextView tvMetersFrom;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTips;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnit;

  /**
   * Private: instances come only from bind, which has checked every argument for null before
   * calling here.
   */
  private FragmentTumbleReminderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout RlAvatarBg, @NonNull RelativeLayout RlHealth,
      @NonNull RelativeLayout RlLocation, @NonNull CircleImageView civAvatar,
      @NonNull EffectiveAnimationView eav, @NonNull AppCompatImageView ivCircular,
      @NonNull ImageView ivHeartMore, @NonNull ImageView ivLocationMore,
      @NonNull LinearLayout llCall, @NonNull RelativeLayout root, @NonNull COUIToolbar toolbar,
      @NonNull AppCompatTextView tumbleTips, @NonNull AppCompatTextView tvHeartRate,
      @NonNull AppCompatTextView tvHeartTips, @NonNull AppCompatTextView tvLocationInfo,
      @NonNull AppCompatTextView tvMetersFrom, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTips, @NonNull MarqueeTextView tvTitle,
      @NonNull AppCompatTextView tvUnit) {
    this.rootView = rootView;
    this.RlAvatarBg = RlAvatarBg;
    this.RlHealth = RlHealth;
    this.RlLocation = RlLocation;
    this.civAvatar = civAvatar;
    this.eav = eav;
    this.ivCircular = ivCircular;
    this.ivHeartMore = ivHeartMore;
    this.ivLocationMore = ivLocationMore;
    this.llCall = llCall;
    this.root = root;
    this.toolbar = toolbar;
    this.tumbleTips = tumbleTips;
    this.tvHeartRate = tvHeartRate;
    this.tvHeartTips = tvHeartTips;
    this.tvLocationInfo = tvLocationInfo;
    this.tvMetersFrom = tvMetersFrom;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTumbleReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: there is no parent, so the root gets no layout parameters from a
    // container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTumbleReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters here. The explicit addView
    // below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tumble_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the returned root rather than parent, so lookups stay within the inflated layout even
    // after it is added to a larger container.
    return bind(root);
  }

  @NonNull
  public static FragmentTumbleReminderBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the view that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. When several views are
      // missing, only the earliest one in this sequence is reported.
      id = R.id.Rl_avatar_bg;
      RelativeLayout RlAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (RlAvatarBg == null) {
        break missingId;
      }

      id = R.id.Rl_Health;
      RelativeLayout RlHealth = ViewBindings.findChildViewById(rootView, id);
      if (RlHealth == null) {
        break missingId;
      }

      id = R.id.Rl_Location;
      RelativeLayout RlLocation = ViewBindings.findChildViewById(rootView, id);
      if (RlLocation == null) {
        break missingId;
      }

      id = R.id.civ_avatar;
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.eav;
      EffectiveAnimationView eav = ViewBindings.findChildViewById(rootView, id);
      if (eav == null) {
        break missingId;
      }

      id = R.id.iv_circular;
      AppCompatImageView ivCircular = ViewBindings.findChildViewById(rootView, id);
      if (ivCircular == null) {
        break missingId;
      }

      id = R.id.iv_heart_more;
      ImageView ivHeartMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartMore == null) {
        break missingId;
      }

      id = R.id.iv_location_more;
      ImageView ivLocationMore = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationMore == null) {
        break missingId;
      }

      id = R.id.ll_call;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      // This step neither changes id nor checks for null. A root that is not a RelativeLayout
      // fails here with ClassCastException rather than with the missing-ID error.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tumbleTips;
      AppCompatTextView tumbleTips = ViewBindings.findChildViewById(rootView, id);
      if (tumbleTips == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate;
      AppCompatTextView tvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRate == null) {
        break missingId;
      }

      id = R.id.tv_heart_tips;
      AppCompatTextView tvHeartTips = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartTips == null) {
        break missingId;
      }

      id = R.id.tv_location_info;
      AppCompatTextView tvLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationInfo == null) {
        break missingId;
      }

      id = R.id.tv_meters_from;
      AppCompatTextView tvMetersFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvMetersFrom == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the first argument and root are the
      // same cast object.
      return new FragmentTumbleReminderBinding((RelativeLayout) rootView, RlAvatarBg, RlHealth,
          RlLocation, civAvatar, eav, ivCircular, ivHeartMore, ivLocationMore, llCall, root, toolbar,
          tumbleTips, tvHeartRate, tvHeartTips, tvLocationInfo, tvMetersFrom, tvTime, tvTips,
          tvTitle, tvUnit);
    }
    // getResourceName turns the numeric ID into package:type/entry form, so a missing tv_unit
    // yields a message ending in ":id/tv_unit". It is thrown as NullPointerException even though
    // no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
