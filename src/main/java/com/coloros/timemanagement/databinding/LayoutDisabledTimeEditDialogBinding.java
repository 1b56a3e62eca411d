/*
 * Gives callers typed references to fourteen views of layout_disabled_time_edit_dialog: five
 * SettingItemView views, two COUITimeLimitPicker views, a WeekPicker, a COUISwitch, a
 * LinearLayout, two TextViews and two plain Views. An instance comes either from bind, for a view
 * tree already inflated from that layout, or from an inflate overload. The overloads without a
 * component argument fill in DataBindingUtil's default component and forward to the deprecated
 * overloads, which hand this layout's resource id to ViewDataBinding. The concrete subclass finds
 * the views and passes them in.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import com.coloros.timemanagement.view.SettingItemView;
import com.coui.appcompat.couiswitch.COUISwitch;
import com.coui.appcompat.picker.COUITimeLimitPicker;
import com.heytap.familyguard.common.widget.WeekPicker;

/**
 * Holds one final field per view with an id in layout_disabled_time_edit_dialog. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class LayoutDisabledTimeEditDialogBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final SettingItemView disabledTimeEndTime;

  @NonNull
  public final COUITimeLimitPicker disabledTimeEndTimePicker;

  @NonNull
  public final SettingItemView disabledTimeLoop;

  @NonNull
  public final WeekPicker disabledTimeLoopPicker;

  @NonNull
  public final SettingItemView disabledTimeStartTime;

  @NonNull
  public final COUITimeLimitPicker disabledTimeStartTimePicker;

  @NonNull
  public final COUISwitch enableSwitch;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayout switchRow;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final SettingItemView whitelistItem;

  @NonNull
  public final SettingItemView whitelistJumpView;

  /**
   * Stores each view argument in the field of the same name. _localFieldCount is the number of
   * observable fields ViewDataBinding watches; the subclass passes 0, which matches its
   * onFieldChange never reporting a change.
   */
  protected LayoutDisabledTimeEditDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomDivider, SettingItemView disabledTimeEndTime, COUITimeLimitPicker disabledTimeEndTimePicker, SettingItemView disabledTimeLoop, WeekPicker disabledTimeLoopPicker, SettingItemView disabledTimeStartTime, COUITimeLimitPicker disabledTimeStartTimePicker, COUISwitch enableSwitch, TextView summaryText, LinearLayout switchRow, TextView tipText, View topDivider, SettingItemView whitelistItem, SettingItemView whitelistJumpView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDivider = bottomDivider;
    this.disabledTimeEndTime = disabledTimeEndTime;
    this.disabledTimeEndTimePicker = disabledTimeEndTimePicker;
    this.disabledTimeLoop = disabledTimeLoop;
    this.disabledTimeLoopPicker = disabledTimeLoopPicker;
    this.disabledTimeStartTime = disabledTimeStartTime;
    this.disabledTimeStartTimePicker = disabledTimeStartTimePicker;
    this.enableSwitch = enableSwitch;
    this.summaryText = summaryText;
    this.switchRow = switchRow;
    this.tipText = tipText;
    this.topDivider = topDivider;
    this.whitelistItem = whitelistItem;
    this.whitelistJumpView = whitelistJumpView;
  }

  /**
   * Works only on a view tree inflated from layout_disabled_time_edit_dialog. The component is
   * whatever DataBindingUtil currently holds as its default.
   */
  public static LayoutDisabledTimeEditDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters for the new view and the
   * caller must add the view itself. When it is true, the new view is added to root.
   */
  @NonNull
  public static LayoutDisabledTimeEditDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the layout_* attributes on the layout's root element are not turned
   * into layout parameters.
   */
  @NonNull
  public static LayoutDisabledTimeEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library picks the binding class from the resource id passed here and checks the root
   * view's layout tag, so the cast holds and a view from another layout is rejected.
   */
  @Deprecated
  public static LayoutDisabledTimeEditDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDisabledTimeEditDialogBinding)bind(component, view, R.layout.layout_disabled_time_edit_dialog);
  }

  /**
   * inflateInternal inflates the layout resource and builds its binding in one step, so the
   * returned object already holds every view.
   */
  @Deprecated
  @NonNull
  public static LayoutDisabledTimeEditDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (LayoutDisabledTimeEditDialogBinding)inflateInternal(inflater, R.layout.layout_disabled_time_edit_dialog, root, attachToRoot, component);
  }

  /**
   * Same as the overload above, with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static LayoutDisabledTimeEditDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (LayoutDisabledTimeEditDialogBinding)inflateInternal(inflater, R.layout.layout_disabled_time_edit_dialog, null, false, component);
  }
}
