/*
 * Base type for the data binding of item_fence_data. It exposes the layout's views as final fields
 * and holds a bindable MixFenceData variable, whose setter a concrete subclass implements. Every
 * inflate overload routes to ViewDataBinding.inflateInternal with this layout's id, and both bind
 * overloads route to ViewDataBinding.bind. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). No per-id null checks or missing-view exceptions appear
 * here: finding the views is left to the data binding library.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.coui.appcompat.textview.COUITextView;
import com.heytap.familyguard.map.R;
import com.heytap.familyguard.map.data.MixFenceData;
import com.heytap.familyguard.map.ui.FenceCardCircleView;

public abstract class ItemFenceDataBinding extends ViewDataBinding {
  @NonNull
  public final COUICheckBox cbSelect;

  @NonNull
  public final RelativeLayout fenceSettingInfoLayout;

  @NonNull
  public final COUITextView fenceSettingInfoRange;

  @NonNull
  public final COUITextView fenceSettingInfoTime;

  @NonNull
  public final ImageView fenceSettingMap;

  @NonNull
  public final FrameLayout fenceSettingMapFl;

  @NonNull
  public final LinearLayout fenceSettingRl;

  @NonNull
  public final COUITextView fenceSettingSetLocation;

  @NonNull
  public final FenceCardCircleView mapFenceSettingCircleView;

  @Bindable
  protected MixFenceData mMixFenceData;

  /**
   * Protected, so instances exist only as subclasses. The component, root and local field count
   * are passed unchanged to ViewDataBinding before the view fields are stored.
   */
  protected ItemFenceDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUICheckBox cbSelect, RelativeLayout fenceSettingInfoLayout,
      COUITextView fenceSettingInfoRange, COUITextView fenceSettingInfoTime,
      ImageView fenceSettingMap, FrameLayout fenceSettingMapFl, LinearLayout fenceSettingRl,
      COUITextView fenceSettingSetLocation, FenceCardCircleView mapFenceSettingCircleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.fenceSettingInfoLayout = fenceSettingInfoLayout;
    this.fenceSettingInfoRange = fenceSettingInfoRange;
    this.fenceSettingInfoTime = fenceSettingInfoTime;
    this.fenceSettingMap = fenceSettingMap;
    this.fenceSettingMapFl = fenceSettingMapFl;
    this.fenceSettingRl = fenceSettingRl;
    this.fenceSettingSetLocation = fenceSettingSetLocation;
    this.mapFenceSettingCircleView = mapFenceSettingCircleView;
  }

  /**
   * Abstract, so how the value is stored and applied to the views is up to the subclass.
   * getMixFenceData only reads mMixFenceData and may return null.
   */
  public abstract void setMixFenceData(@Nullable MixFenceData mixFenceData);

  @Nullable
  public MixFenceData getMixFenceData() {
    return mMixFenceData;
  }

  @NonNull
  public static ItemFenceDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with no parent and no attachment, so the item gets no
    // container layout params until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFenceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFenceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the view-binding holders, attaching is not done by hand here: attachToParent goes
    // straight to inflateInternal together with the layout id.
    return ViewDataBinding.<ItemFenceDataBinding>inflateInternal(inflater, R.layout.item_fence_data, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ItemFenceDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes parent to null and attachToParent to false, which keeps the one-argument inflate
    // equivalent to the detached three-argument call.
    return ViewDataBinding.<ItemFenceDataBinding>inflateInternal(inflater, R.layout.item_fence_data, null, false, component);
  }

  public static ItemFenceDataBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component, and returns the same type as the
    // inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFenceDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static ViewDataBinding.bind with this layout's id and casts the result
    // to this type.
    return (ItemFenceDataBinding)bind(component, view, R.layout.item_fence_data);
  }
}
