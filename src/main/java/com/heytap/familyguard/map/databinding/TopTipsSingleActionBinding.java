/*
 * Binds the top_tips_single_action layout, a RelativeLayout containing an icon ImageView, an
 * action TextView and a content TextView. bind looks up the three children in order and reuses the
 * root as normalTopTipsWithSingleAction. It then either returns the filled binding or throws with
 * the name of the missing id.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.map.R;

public final class TopTipsSingleActionBinding implements ViewBinding {
  /**
   * Same object as normalTopTipsWithSingleAction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTopTipSingleActionIcon;

  /**
   * Not found by a child lookup: bind assigns the root itself, so this field and getRoot refer to
   * one view.
   */
  @NonNull
  public final RelativeLayout normalTopTipsWithSingleAction;

  @NonNull
  public final TextView tvTopTipSingleActionBtn;

  @NonNull
  public final TextView tvTopTipSingleActionContent;

  private TopTipsSingleActionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTopTipSingleActionIcon,
      @NonNull RelativeLayout normalTopTipsWithSingleAction,
      @NonNull TextView tvTopTipSingleActionBtn, @NonNull TextView tvTopTipSingleActionContent) {
    this.rootView = rootView;
    this.ivTopTipSingleActionIcon = ivTopTipSingleActionIcon;
    this.normalTopTipsWithSingleAction = normalTopTipsWithSingleAction;
    this.tvTopTipSingleActionBtn = tvTopTipSingleActionBtn;
    this.tvTopTipSingleActionContent = tvTopTipSingleActionContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTipsSingleActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tip stays detached until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopTipsSingleActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind expects. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.top_tips_single_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopTipsSingleActionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_top_tip_single_action_icon;
      ImageView ivTopTipSingleActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopTipSingleActionIcon == null) {
        break missingId;
      }

      // This cast runs after the icon lookup, so a missing icon is reported before a root of the
      // wrong type raises ClassCastException here.
      RelativeLayout normalTopTipsWithSingleAction = (RelativeLayout) rootView;

      id = R.id.tv_top_tip_single_action_btn;
      TextView tvTopTipSingleActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTipSingleActionBtn == null) {
        break missingId;
      }

      id = R.id.tv_top_tip_single_action_content;
      TextView tvTopTipSingleActionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTipSingleActionContent == null) {
        break missingId;
      }

      return new TopTipsSingleActionBinding((RelativeLayout) rootView, ivTopTipSingleActionIcon,
          normalTopTipsWithSingleAction, tvTopTipSingleActionBtn, tvTopTipSingleActionContent);
    }
    // id holds whichever of the three child ids failed last, since each lookup sets it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
