/*
 * Exposes the views of layout_phone_limit_item: a COUICheckBox, two TextViews, a COUISwitch and
 * the root LinearLayout, which the subclass passes in as itemLayout. Instances come from bind on
 * an already inflated view or from inflate. The overloads without a component argument supply
 * DataBindingUtil's default component and forward to the deprecated overloads, which name this
 * layout's resource id.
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
import com.coui.appcompat.checkbox.COUICheckBox;
import com.coui.appcompat.couiswitch.COUISwitch;

/**
 * Holds one final field per view with an id in layout_phone_limit_item. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class LayoutDorreTraItemBinding extends ViewDataBinding {
  @NonNull
  public final COUICheckBox box;

  @NonNull
  public final TextView dayInfo;

  /**
   * Holds the layout's root view itself, not a child, so changes made through it apply to the
   * whole item.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final COUISwitch limitSwitch;

  @NonNull
  public final TextView timeInfo;

  /**
   * _localFieldCount is 0 from the subclass, matching a layout with no observed fields.
   */
  protected LayoutDorreTraItemBinding(Object _bindingComponent, View _root, int _localFieldCount, COUICheckBox box, TextView dayInfo, LinearLayout itemLayout, COUISwitch limitSwitch, TextView timeInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.box = box;
    this.dayInfo = dayInfo;
    this.itemLayout = itemLayout;
    this.limitSwitch = limitSwitch;
    this.timeInfo = timeInfo;
  }

  /**
   * The view must come from layout_phone_limit_item; the library checks its layout tag.
   */
  public static LayoutDorreTraItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDorreTraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing attachToRoot false leaves adding the view to the caller, with root used only for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDorreTraItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_* attributes on the root element are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDorreTraItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDorreTraItemBinding)bind(component, view, R.layout.layout_phone_limit_item);
  }

  @Deprecated
  @NonNull
  public static LayoutDorreTraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the resource and builds the binding together.
    return (LayoutDorreTraItemBinding)inflateInternal(inflater, R.layout.layout_phone_limit_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutDorreTraItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (LayoutDorreTraItemBinding)inflateInternal(inflater, R.layout.layout_phone_limit_item, null, false, component);
  }
}
