/*
 * Describes a list row with five views that have ids (a check box, an icon, two text views and a
 * divider view) and three bindable variables. The variables are the AppInfoBean shown in the row
 * and the edit-mode and guarded Booleans. The getters here return the protected fields directly,
 * while the abstract setters leave storing the value and scheduling a rebind to the subclass.
 * Every static bind and inflate method leads to one of the deprecated overloads, which pass the
 * layout id to ViewDataBinding and cast the result.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import com.coui.appcompat.checkbox.COUICheckBox;
import com.coloros.timemanagement.model.AppInfoBean;
import androidx.databinding.Bindable;

/**
 * Holds one final field per view with an id in listitem_limited_app. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class ListitemLimitedAppBinding extends ViewDataBinding {
  @NonNull
  public final COUICheckBox checkState;

  @NonNull
  public final ImageView limitedAppIcon;

  @NonNull
  public final TextView limitedAppNameContent;

  @NonNull
  public final TextView summary;

  @NonNull
  public final View viewDiver;

  @Bindable
  protected AppInfoBean mAppUsage;

  /**
   * Boxed, so it may be null; the subclass turns null into false when it reads it.
   */
  @Bindable
  protected Boolean mIsEditMode;

  @Bindable
  protected Boolean mIsGuarded;

  protected ListitemLimitedAppBinding(Object _bindingComponent, View _root, int _localFieldCount, COUICheckBox checkState, ImageView limitedAppIcon, TextView limitedAppNameContent, TextView summary, View viewDiver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkState = checkState;
    this.limitedAppIcon = limitedAppIcon;
    this.limitedAppNameContent = limitedAppNameContent;
    this.summary = summary;
    this.viewDiver = viewDiver;
  }

  /**
   * Abstract because the subclass must also set the matching dirty bit and request a rebind.
   */
  public abstract void setAppUsage(@Nullable AppInfoBean appUsage);

  @Nullable
  public AppInfoBean getAppUsage() {
    return mAppUsage;
  }

  public abstract void setIsEditMode(@Nullable Boolean isEditMode);

  @Nullable
  public Boolean getIsEditMode() {
    // Null until the setter has been called.
    return mIsEditMode;
  }

  public abstract void setIsGuarded(@Nullable Boolean isGuarded);

  @Nullable
  public Boolean getIsGuarded() {
    return mIsGuarded;
  }

  public static ListitemLimitedAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemLimitedAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemLimitedAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemLimitedAppBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListitemLimitedAppBinding)bind(component, view, R.layout.listitem_limited_app);
  }

  @Deprecated
  @NonNull
  public static ListitemLimitedAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ListitemLimitedAppBinding)inflateInternal(inflater, R.layout.listitem_limited_app, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ListitemLimitedAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ListitemLimitedAppBinding)inflateInternal(inflater, R.layout.listitem_limited_app, null, false, component);
  }
}
