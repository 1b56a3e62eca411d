/*
 * Gives typed handles to the views of the member_detail_location_card layout, so callers reach the
 * card's address text, update time, map, photo and containers without looking each one up by id.
 * Each inflate and bind overload ends in ViewDataBinding, either inflateInternal with this layout
 * resource or bind with a component. The non-deprecated overloads only supply DataBindingUtil's
 * default component. The final fields are filled once by a subclass constructor, which has to pass
 * the views in the declared parameter order because they are matched by position, not by type or
 * name.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.member.R;

public abstract class MemberDetailLocationCardBinding extends ViewDataBinding {
  @NonNull
  public final View assistView;

  @NonNull
  public final LinearLayout llLocationDetail;

  @NonNull
  public final ImageView locateBg;

  @NonNull
  public final ImageView locateMap;

  @NonNull
  public final CircleImageView locatePhoto;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final RelativeLayout mainFrameContentLayout;

  @NonNull
  public final TextView tvDetailMemberLocationTip;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final View view;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the concrete class
   * shown passes zero, since the card has no bound data.
   */
  protected MemberDetailLocationCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View assistView, LinearLayout llLocationDetail, ImageView locateBg, ImageView locateMap,
      CircleImageView locatePhoto, TextView locationAddress, RelativeLayout mainFrameContentLayout,
      TextView tvDetailMemberLocationTip, TextView tvUpdateTime, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assistView = assistView;
    this.llLocationDetail = llLocationDetail;
    this.locateBg = locateBg;
    this.locateMap = locateMap;
    this.locatePhoto = locatePhoto;
    this.locationAddress = locationAddress;
    this.mainFrameContentLayout = mainFrameContentLayout;
    this.tvDetailMemberLocationTip = tvDetailMemberLocationTip;
    this.tvUpdateTime = tvUpdateTime;
    this.view = view;
  }

  @NonNull
  public static MemberDetailLocationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument overload with the default component, so callers without a
    // custom DataBindingComponent get the same binding as the deprecated form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailLocationCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached and gets no layout parameters computed
    // against a parent; the caller must add it to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberDetailLocationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates member_detail_location_card and returns the binding created for it;
    // with attachToRoot true the new view is also added to root.
    return ViewDataBinding.<MemberDetailLocationCardBinding>inflateInternal(inflater, R.layout.member_detail_location_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MemberDetailLocationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MemberDetailLocationCardBinding>inflateInternal(inflater, R.layout.member_detail_location_card, null, false, component);
  }

  public static MemberDetailLocationCardBinding bind(@NonNull View view) {
    // The view must already be inflated from this layout, because the lookup is keyed by
    // R.layout.member_detail_location_card.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberDetailLocationCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general ViewDataBinding type.
    return (MemberDetailLocationCardBinding)bind(component, view, R.layout.member_detail_location_card);
  }
}
