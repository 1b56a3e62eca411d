/*
 * Declares the data-binding class for list_item_icon_title_checkable as an abstract
 * ViewDataBinding that holds the layout's icon, name, name container, check box, spacer and
 * divider views. The static inflate and bind methods route through ViewDataBinding and
 * DataBindingUtil, which create the concrete binding for this layout and return it typed as this
 * class. Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.heytap.familyguard.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.common.R;

public abstract class ListItemIconTitleCheckableBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final FrameLayout appNameContent;

  @NonNull
  public final CheckBox checkState;

  @NonNull
  public final View firstSpace;

  @NonNull
  public final Space viewDiver;

  /**
   * Subclasses pass in the views they have already located in the layout; _localFieldCount is the
   * number of observable fields the binding tracks.
   */
  protected ListItemIconTitleCheckableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView appIcon, TextView appName, FrameLayout appNameContent,
      CheckBox checkState, View firstSpace, Space viewDiver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.appName = appName;
    this.appNameContent = appNameContent;
    this.checkState = checkState;
    this.firstSpace = firstSpace;
    this.viewDiver = viewDiver;
  }

  @NonNull
  public static ListItemIconTitleCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemIconTitleCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemIconTitleCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource ID and creates its binding; when
    // attachToRoot is true, the new views are added to root.
    return ViewDataBinding.<ListItemIconTitleCheckableBinding>inflateInternal(inflater, R.layout.list_item_icon_title_checkable, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ListItemIconTitleCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with no parent and no attachment, so the returned root
    // carries no parent layout parameters.
    return ViewDataBinding.<ListItemIconTitleCheckableBinding>inflateInternal(inflater, R.layout.list_item_icon_title_checkable, null, false, component);
  }

  public static ListItemIconTitleCheckableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemIconTitleCheckableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID lets data binding pick the matching binding class; the cast assumes the view
    // was inflated from this layout.
    return (ListItemIconTitleCheckableBinding)bind(component, view, R.layout.list_item_icon_title_checkable);
  }
}
