/*
 * Abstract data-binding type for the fragment_img_browser layout. It exposes the loading view, the
 * scalable image view, the play button and the video cover as public fields. Every factory ends in
 * ViewDataBinding's inflateInternal or bind with that layout ID. Those return the concrete binding
 * registered for the layout, cast to this type. Overloads without a component parameter supply
 * DataBindingUtil's default component.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.album.R;
import com.heytap.familyguard.album.widget.ScaleImageView;
import com.heytap.familyguard.common.widget.LoadingView;

public abstract class FragmentImgBrowserBinding extends ViewDataBinding {
  @NonNull
  public final LoadingView lvLoading;

  @NonNull
  public final ScaleImageView scaleView;

  @NonNull
  public final View vPlayButton;

  @NonNull
  public final View vVideoCover;

  /**
   * _localFieldCount is passed to ViewDataBinding, which sizes its tracking of observed fields.
   * The subclass shown passes 0. The four views arrive already resolved by the subclass.
   */
  protected FragmentImgBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingView lvLoading, ScaleImageView scaleView, View vPlayButton, View vVideoCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvLoading = lvLoading;
    this.scaleView = scaleView;
    this.vPlayButton = vPlayButton;
    this.vVideoCover = vVideoCover;
  }

  @NonNull
  public static FragmentImgBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and attachToRoot false, through the deprecated overload
    // that takes a component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImgBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the ViewBinding classes here, attaching to root is left to inflateInternal, not done
    // by an explicit addView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImgBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID selects which binding is created. The result is cast to this type, so the
    // layout must map to a subclass of it.
    return ViewDataBinding.<FragmentImgBrowserBinding>inflateInternal(inflater, R.layout.fragment_img_browser, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentImgBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentImgBrowserBinding>inflateInternal(inflater, R.layout.fragment_img_browser, null, false, component);
  }

  public static FragmentImgBrowserBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImgBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned ViewDataBinding is cast down. The view must come from fragment_img_browser, or
    // the cast or the lookup fails.
    return (FragmentImgBrowserBinding)bind(component, view, R.layout.fragment_img_browser);
  }
}
