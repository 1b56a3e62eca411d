/*
 * Exposes typed references to the five id'd views of layout_phone_limit_picker: a
 * DigitalDatePicker, two TextViews, a COUITimeLimitPicker and a COUIToolbar. The root LinearLayout
 * is not among the fields and is reached through getRoot(). Callers get an instance from bind, for
 * a tree already inflated from this layout, or from inflate. The overloads without a component use
 * DataBindingUtil's default and forward to the deprecated overloads, which pass this layout's
 * resource id on to ViewDataBinding.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import com.coui.appcompat.picker.COUITimeLimitPicker;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.dorretra.ui.DigitalDatePicker;

/**
 * Holds one final field per view with an id in layout_phone_limit_picker. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class LayoutDorreTraPickerBinding extends ViewDataBinding {
  @NonNull
  public final DigitalDatePicker datePicker;

  @NonNull
  public final TextView limitTime;

  @NonNull
  public final TextView repeatDay;

  @NonNull
  public final COUITimeLimitPicker timePicker;

  @NonNull
  public final COUIToolbar toolbar;

  /**
   * Each view argument is kept in the field of the same name; the subclass passes 0 for
   * _localFieldCount.
   */
  protected LayoutDorreTraPickerBinding(Object _bindingComponent, View _root, int _localFieldCount, DigitalDatePicker datePicker, TextView limitTime, TextView repeatDay, COUITimeLimitPicker timePicker, COUIToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datePicker = datePicker;
    this.limitTime = limitTime;
    this.repeatDay = repeatDay;
    this.timePicker = timePicker;
    this.toolbar = toolbar;
  }

  /**
   * The library checks the view's layout tag, so a view that did not come from
   * layout_phone_limit_picker is rejected.
   */
  public static LayoutDorreTraPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDorreTraPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDorreTraPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout attributes are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDorreTraPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The resource id picks the binding class, which makes this cast hold.
    return (LayoutDorreTraPickerBinding)bind(component, view, R.layout.layout_phone_limit_picker);
  }

  @Deprecated
  @NonNull
  public static LayoutDorreTraPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the resource and binds it in one call.
    return (LayoutDorreTraPickerBinding)inflateInternal(inflater, R.layout.layout_phone_limit_picker, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutDorreTraPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Equivalent to the overload above, with no parent and attachToRoot false.
    return (LayoutDorreTraPickerBinding)inflateInternal(inflater, R.layout.layout_phone_limit_picker, null, false, component);
  }
}
