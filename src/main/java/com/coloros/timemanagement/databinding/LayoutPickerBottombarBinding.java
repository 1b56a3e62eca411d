/*
 * Exposes the seven id'd views of layout_picker_bottombar: a COUITimeLimitPicker, a
 * COUINumberPicker, a WeekPicker and four TextViews; the root LinearLayout is reached through
 * getRoot(). Instances come from bind on a tree already inflated from this layout, or from
 * inflate. The component-free overloads supply DataBindingUtil's default component and forward to
 * the deprecated overloads, which pass this layout's resource id to ViewDataBinding.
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
import com.coui.appcompat.picker.COUINumberPicker;
import com.coui.appcompat.picker.COUITimeLimitPicker;
import com.heytap.familyguard.common.widget.WeekPicker;

/**
 * Holds one final field per view with an id in layout_picker_bottombar. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class LayoutPickerBottombarBinding extends ViewDataBinding {
  @NonNull
  public final COUITimeLimitPicker picker24Hours;

  @NonNull
  public final TextView repeatDayText;

  @NonNull
  public final COUINumberPicker roundPicker;

  @NonNull
  public final TextView roundText;

  @NonNull
  public final TextView roundTitle;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final WeekPicker weekPicker;

  /**
   * Stores each argument in the field with the same name. The subclass passes 0 for
   * _localFieldCount, so ViewDataBinding watches no observable fields.
   */
  protected LayoutPickerBottombarBinding(Object _bindingComponent, View _root, int _localFieldCount, COUITimeLimitPicker picker24Hours, TextView repeatDayText, COUINumberPicker roundPicker, TextView roundText, TextView roundTitle, TextView timeText, WeekPicker weekPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picker24Hours = picker24Hours;
    this.repeatDayText = repeatDayText;
    this.roundPicker = roundPicker;
    this.roundText = roundText;
    this.roundTitle = roundTitle;
    this.timeText = timeText;
    this.weekPicker = weekPicker;
  }

  /**
   * The view must be the root of a tree inflated from layout_picker_bottombar, as the library
   * checks its layout tag.
   */
  public static LayoutPickerBottombarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPickerBottombarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only gives layout parameters; the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutPickerBottombarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout_* attributes of the root element are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPickerBottombarBinding bind(@NonNull View view, @Nullable Object component) {
    // The resource id lets the library pick this binding's subclass, which makes the cast hold.
    return (LayoutPickerBottombarBinding)bind(component, view, R.layout.layout_picker_bottombar);
  }

  @Deprecated
  @NonNull
  public static LayoutPickerBottombarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and builds the binding in one step, so every field is set on
    // return.
    return (LayoutPickerBottombarBinding)inflateInternal(inflater, R.layout.layout_picker_bottombar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutPickerBottombarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above, with a null parent and attachToRoot false.
    return (LayoutPickerBottombarBinding)inflateInternal(inflater, R.layout.layout_picker_bottombar, null, false, component);
  }
}
