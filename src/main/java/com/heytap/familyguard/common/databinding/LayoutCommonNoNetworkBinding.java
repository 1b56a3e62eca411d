/*
 * Binds the layout_common_no_network layout: a ConstraintLayout root holding an animation icon, a
 * title TextView and a tips TextView. inflate builds the tree and passes it to bind, which looks
 * up the three children by ID and throws an exception naming the first one absent. The binding is
 * created only when all three are found. The root is exposed twice, through getRoot and as
 * commonNoNetwork, and both refer to the same object.
 */
package com.heytap.familyguard.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.common.R;
import com.oplus.anim.EffectiveAnimationView;

public final class LayoutCommonNoNetworkBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root itself rather than by searching for
   * a child.
   */
  @NonNull
  public final ConstraintLayout commonNoNetwork;

  @NonNull
  public final EffectiveAnimationView ivNoNetworkIcon;

  @NonNull
  public final TextView tvNoNetworkTips;

  @NonNull
  public final TextView tvNoNetworkTitle;

  private LayoutCommonNoNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout commonNoNetwork,
      @NonNull EffectiveAnimationView ivNoNetworkIcon, @NonNull TextView tvNoNetworkTips,
      @NonNull TextView tvNoNetworkTitle) {
    this.rootView = rootView;
    this.commonNoNetwork = commonNoNetwork;
    this.ivNoNetworkIcon = ivNoNetworkIcon;
    this.tvNoNetworkTips = tvNoNetworkTips;
    this.tvNoNetworkTitle = tvNoNetworkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given; a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_common_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the commonNoNetwork view, so it is taken by a cast instead of a lookup,
      // because findChildViewById searches only below the root.
      ConstraintLayout commonNoNetwork = (ConstraintLayout) rootView;

      // Lookup order decides which ID the exception reports when several views are missing: the
      // icon is checked first, then the tips, then the title.
      id = R.id.iv_no_network_icon;
      EffectiveAnimationView ivNoNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoNetworkIcon == null) {
        break missingId;
      }

      id = R.id.tv_no_network_tips;
      TextView tvNoNetworkTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetworkTips == null) {
        break missingId;
      }

      id = R.id.tv_no_network_title;
      TextView tvNoNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetworkTitle == null) {
        break missingId;
      }

      return new LayoutCommonNoNetworkBinding((ConstraintLayout) rootView, commonNoNetwork,
          ivNoNetworkIcon, tvNoNetworkTips, tvNoNetworkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
