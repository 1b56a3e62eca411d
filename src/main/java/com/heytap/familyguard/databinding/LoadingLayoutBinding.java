/*
 * View binding for loading_layout: it holds the root FrameLayout, the loading animation, the text
 * and the binding of the included no-network layout. Both inflate overloads end in bind, which
 * looks up every required view and fails with the resource name of the first one it cannot find.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.heytap.familyguard.R;
import com.oplus.anim.EffectiveAnimationView;

/**
 * Binding for loading_layout: the full-screen loading animation with its text, and the included
 * no-network view that replaces them when the device is offline.
 */
public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EffectiveAnimationView fullLoadingLoadingView;

  @NonNull
  public final NoNetLayoutBinding noNetLayout;

  @NonNull
  public final TextView textView;

  /**
   * Instances come only from bind, after every view has been found.
   */
  private LoadingLayoutBinding(@NonNull FrameLayout rootView, @NonNull EffectiveAnimationView fullLoadingLoadingView, @NonNull NoNetLayoutBinding noNetLayout, @NonNull TextView textView) {
    this.rootView = rootView;
    this.fullLoadingLoadingView = fullLoadingLoadingView;
    this.noNetLayout = noNetLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added below, so that bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      // attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out of the block leaves in id the first
    // view that was not found.
    missingId: {
      id = R.id.full_loading_loadingView;
      EffectiveAnimationView fullLoadingLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fullLoadingLoadingView == null) {
        break missingId;
      }

      id = R.id.no_net_layout;
      View noNetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetLayout == null) {
        break missingId;
      }
      // The included layout's root is bound as its own nested binding.
      NoNetLayoutBinding binding_noNetLayout = NoNetLayoutBinding.bind(noNetLayout);

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, the type of loading_layout's root.
      return new LoadingLayoutBinding((FrameLayout) rootView, fullLoadingLoadingView, binding_noNetLayout, textView);
    }
    // The message names the missing view, for example its package-qualified id name, instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
