/*
 * Binds item_home_banner, a FrameLayout root holding a COUIViewPager2 pager and a
 * COUIPageIndicator. bind looks up the indicator first and the pager second, so when both are
 * missing the exception reports banner_ind. Both fields are non-null in any returned instance;
 * this class does not connect the indicator to the pager.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.indicator.COUIPageIndicator;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.heytap.familyguard.R;

public final class ItemHomeBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final COUIPageIndicator bannerInd;

  @NonNull
  public final COUIViewPager2 bannerPv;

  private ItemHomeBannerBinding(@NonNull FrameLayout rootView,
      @NonNull COUIPageIndicator bannerInd, @NonNull COUIViewPager2 bannerPv) {
    this.rootView = rootView;
    this.bannerInd = bannerInd;
    this.bannerPv = bannerPv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root itself for bind; the parent only shapes its
    // layout parameters, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.banner_ind;
      COUIPageIndicator bannerInd = ViewBindings.findChildViewById(rootView, id);
      if (bannerInd == null) {
        break missingId;
      }

      id = R.id.banner_pv;
      COUIViewPager2 bannerPv = ViewBindings.findChildViewById(rootView, id);
      if (bannerPv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemHomeBannerBinding((FrameLayout) rootView, bannerInd, bannerPv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of whichever id failed ends the message, e.g. banner_pv when only the
    // pager is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
