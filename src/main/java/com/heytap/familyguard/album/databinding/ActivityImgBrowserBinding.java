/*
 * Declares the data-binding holder for the image browser screen, whose typed view references are
 * supplied by a subclass through the protected constructor. The inflate overloads without a
 * component argument fetch DataBindingUtil's default component and pass it on. Every inflate path
 * ends in ViewDataBinding.inflateInternal with the activity_img_browser layout, and both bind
 * overloads end in ViewDataBinding's bind for that same layout. The returned object is a concrete
 * subclass, so callers use this abstract type only to reach the fields.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.album.R;

public abstract class ActivityImgBrowserBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnDownload;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final COUIViewPager2 viewPager;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The view arguments are stored
   * unchanged, so their order must match the order the subclass passes them in.
   */
  protected ActivityImgBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayout bottomView, TextView btnDelete, TextView btnDownload,
      View dividerLine, COUIToolbar toolbar, COUIViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomView = bottomView;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.dividerLine = dividerLine;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityImgBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityImgBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImgBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID passed here decides which concrete binding class the data-binding library
    // creates. Changing it would produce a binding for a different layout.
    return ViewDataBinding.<ActivityImgBrowserBinding>inflateInternal(inflater, R.layout.activity_img_browser, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityImgBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityImgBrowserBinding>inflateInternal(inflater, R.layout.activity_img_browser, null, false, component);
  }

  public static ActivityImgBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImgBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout ID and casts the result. A view
    // inflated from another layout makes the cast fail.
    return (ActivityImgBrowserBinding)bind(component, view, R.layout.activity_img_browser);
  }
}
