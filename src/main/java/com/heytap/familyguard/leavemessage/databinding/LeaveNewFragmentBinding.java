/*
 * Declares the typed view fields of the new-message form layout and the factory methods that
 * create or attach its binding. Each inflate overload ends in inflateInternal with
 * R.layout.leave_new_fragment. bind looks up the binding of a view already inflated from that
 * layout. The overloads without a component pass DataBindingUtil's default component. The subclass
 * constructor sets the fields once, passing the views in this constructor's parameter order.
 */
package com.heytap.familyguard.leavemessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.couiswitch.COUISwitch;
import com.coui.appcompat.edittext.COUICardSingleInputView;
import com.coui.appcompat.picker.COUITimePicker;
import com.heytap.familyguard.common.widget.ReboundScrollView;
import com.heytap.familyguard.leavemessage.R;

public abstract class LeaveNewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final COUITimePicker bottomSheetPicker;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final COUISwitch csReminderTime;

  @NonNull
  public final COUICardSingleInputView inputView;

  @NonNull
  public final LinearLayout layoutEndRule;

  @NonNull
  public final LinearLayout layoutRepeat;

  @NonNull
  public final ReboundScrollView reboundScrollView;

  @NonNull
  public final TextView tvEndRuleInfo;

  @NonNull
  public final AppCompatTextView tvReminderTimeTitle;

  @NonNull
  public final TextView tvRepeatValue;

  /**
   * _localFieldCount is how many observables the subclass may register. The view parameters are
   * assigned by position, so callers must pass them in exactly this order.
   */
  protected LeaveNewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUITimePicker bottomSheetPicker, ConstraintLayout contentLayout, COUISwitch csReminderTime,
      COUICardSingleInputView inputView, LinearLayout layoutEndRule, LinearLayout layoutRepeat,
      ReboundScrollView reboundScrollView, TextView tvEndRuleInfo,
      AppCompatTextView tvReminderTimeTitle, TextView tvRepeatValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetPicker = bottomSheetPicker;
    this.contentLayout = contentLayout;
    this.csReminderTime = csReminderTime;
    this.inputView = inputView;
    this.layoutEndRule = layoutEndRule;
    this.layoutRepeat = layoutRepeat;
    this.reboundScrollView = reboundScrollView;
    this.tvEndRuleInfo = tvEndRuleInfo;
    this.tvReminderTimeTitle = tvReminderTimeTitle;
    this.tvRepeatValue = tvRepeatValue;
  }

  @NonNull
  public static LeaveNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LeaveNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and without attaching, so the root's layout parameters from a
    // parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LeaveNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths share this call; the component lets custom binding adapters be supplied
    // for this one inflation.
    return ViewDataBinding.<LeaveNewFragmentBinding>inflateInternal(inflater, R.layout.leave_new_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LeaveNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LeaveNewFragmentBinding>inflateInternal(inflater, R.layout.leave_new_fragment, null, false, component);
  }

  public static LeaveNewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LeaveNewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should come from leave_new_fragment for the cast to this type to hold.
    return (LeaveNewFragmentBinding)bind(component, view, R.layout.leave_new_fragment);
  }
}
