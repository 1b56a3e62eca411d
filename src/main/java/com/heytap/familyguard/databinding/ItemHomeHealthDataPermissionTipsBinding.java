/*
 * Binds the item_home_health_data_permission_tips layout, giving typed access to a LinearLayout
 * container, an icon and three text views under a ConstraintLayout root. The inflate overloads
 * create the view tree and pass it to bind. bind checks for the five views in a fixed order and
 * either builds the binding or throws an exception naming the first absent id.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;

public final class ItemHomeHealthDataPermissionTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnErrorView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTips;

  private ItemHomeHealthDataPermissionTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnErrorView, @NonNull ImageView ivIcon, @NonNull TextView tvIgnore,
      @NonNull TextView tvOpen, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnErrorView = btnErrorView;
    this.ivIcon = ivIcon;
    this.tvIgnore = tvIgnore;
    this.tvOpen = tvOpen;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHealthDataPermissionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHealthDataPermissionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params at this point, and attaching happens
    // afterwards. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_home_health_data_permission_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHealthDataPermissionTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so one path reports the error.
    int id;
    missingId: {
      id = R.id.btn_error_view;
      LinearLayout btnErrorView = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Lookups run in declaration order and stop at the first gap. For example, if btn_error_view
      // and iv_icon are found but tv_ignore is not, id still holds R.id.tv_ignore at the break, so
      // the message names tv_ignore even when tv_open is also absent.
      id = R.id.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type fails here with a
      // ClassCastException rather than with the missing-view error.
      return new ItemHomeHealthDataPermissionTipsBinding((ConstraintLayout) rootView, btnErrorView,
          ivIcon, tvIgnore, tvOpen, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
