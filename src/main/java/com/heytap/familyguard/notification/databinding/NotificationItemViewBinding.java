/*
 * Declares the data-binding type for the notification_item_view layout: seven typed child views
 * plus a bindable NotificationDetail variable. The class is abstract; inflate and bind do not
 * construct it but call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout
 * id, which return the generated subclass that implements setNotificationDetail and updates the
 * views. The overloads without a component argument fill in DataBindingUtil.getDefaultComponent(),
 * the others take it explicitly.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.coui.appcompat.reddot.COUIHintRedDot;
import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.notification.R;
import com.heytap.familyguard.notification.bean.NotificationDetail;

public abstract class NotificationItemViewBinding extends ViewDataBinding {
  @NonNull
  public final COUICheckBox cbSelect;

  @NonNull
  public final FrameLayout flPhotoLayout;

  @NonNull
  public final COUIHintRedDot imgRedDot;

  @NonNull
  public final CircleImageView ivUserPhoto;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvUserName;

  /**
   * The currently bound item; written by the subclass's setNotificationDetail and read by
   * getNotificationDetail and by the subclass when it refreshes the views.
   */
  @Bindable
  protected NotificationDetail mNotificationDetail;

  /**
   * _localFieldCount sizes the table of observable objects the subclass can watch; the
   * implementation in this package passes 2.
   */
  protected NotificationItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      COUICheckBox cbSelect, FrameLayout flPhotoLayout, COUIHintRedDot imgRedDot,
      CircleImageView ivUserPhoto, TextView tvDate, TextView tvDetail, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.flPhotoLayout = flPhotoLayout;
    this.imgRedDot = imgRedDot;
    this.ivUserPhoto = ivUserPhoto;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvUserName = tvUserName;
  }

  /**
   * Implemented by the subclass, which stores the value and schedules a rebind; null is accepted.
   */
  public abstract void setNotificationDetail(@Nullable NotificationDetail notificationDetail);

  @Nullable
  public NotificationDetail getNotificationDetail() {
    return mNotificationDetail;
  }

  @NonNull
  public static NotificationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotificationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller places the root itself.
    return (NotificationItemViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.notification_item_view, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static NotificationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on inflateInternal returning the binding registered for
    // R.layout.notification_item_view.
    return (NotificationItemViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.notification_item_view, root, attachToRoot, bindingComponent);
  }

  public static NotificationItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationItemViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // This bind is the inherited ViewDataBinding.bind, which maps an already inflated view to its
    // binding for the given layout id.
    return (NotificationItemViewBinding)bind(bindingComponent, view, R.layout.notification_item_view);
  }
}
