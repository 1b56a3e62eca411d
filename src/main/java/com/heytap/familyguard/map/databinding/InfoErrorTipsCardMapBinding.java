/*
 * Binds the views of info_error_tips_card_map after inflating that layout's contents directly into
 * a container the caller supplies, and that container then serves as the binding's root. There is
 * no overload without a parent and no choice about attaching: inflate always adds the views to the
 * parent and then binds the parent. bind checks each required child by id in order and throws,
 * naming the first one missing, if any lookup fails.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.map.R;

import java.util.Objects;

public final class InfoErrorTipsCardMapBinding implements ViewBinding {
  /**
   * Typed as a plain View rather than a layout class, because the root is whatever container was
   * passed in or bound. getRoot() therefore returns that container, not a view created from this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout btnView;

  @NonNull
  public final ImageView ivTipsIcon;

  @NonNull
  public final FrameLayout lyNotifyOpen;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvNotifyOpen;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final LinearLayout visibleView;

  private InfoErrorTipsCardMapBinding(@NonNull View rootView, @NonNull LinearLayout btnView,
      @NonNull ImageView ivTipsIcon, @NonNull FrameLayout lyNotifyOpen, @NonNull TextView tvIgnore,
      @NonNull TextView tvNotifyOpen, @NonNull TextView tvTips,
      @NonNull LinearLayout visibleView) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.ivTipsIcon = ivTipsIcon;
    this.lyNotifyOpen = lyNotifyOpen;
    this.tvIgnore = tvIgnore;
    this.tvNotifyOpen = tvNotifyOpen;
    this.tvTips = tvTips;
    this.visibleView = visibleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoErrorTipsCardMapBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message "parent", since the inflated views have
    // nowhere else to go.
    Objects.requireNonNull(parent, "parent");
    // The two-argument LayoutInflater.inflate attaches the inflated views to parent. Its return
    // value is not needed because the parent is what gets bound.
    inflater.inflate(R.layout.info_error_tips_card_map, parent);
    // Binding the parent means lookups run over all of its descendants, including any children it
    // had before this call, not just the newly inflated ones.
    return bind(parent);
  }

  @NonNull
  public static InfoErrorTipsCardMapBinding bind(@NonNull View rootView) {
    int id;
    // As in each lookup chain, id is set before every search, so a break leaves it on the first
    // view not found.
    missingId: {
      id = R.id.btn_view;
      LinearLayout btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.iv_tips_icon;
      ImageView ivTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsIcon == null) {
        break missingId;
      }

      id = R.id.ly_notify_open;
      FrameLayout lyNotifyOpen = ViewBindings.findChildViewById(rootView, id);
      if (lyNotifyOpen == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_notify_open;
      TextView tvNotifyOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyOpen == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.visible_view;
      LinearLayout visibleView = ViewBindings.findChildViewById(rootView, id);
      if (visibleView == null) {
        break missingId;
      }

      // No cast is applied to the root here, so bind accepts any View that contains all seven ids,
      // with no ClassCastException path.
      return new InfoErrorTipsCardMapBinding(rootView, btnView, ivTipsIcon, lyNotifyOpen, tvIgnore,
          tvNotifyOpen, tvTips, visibleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
