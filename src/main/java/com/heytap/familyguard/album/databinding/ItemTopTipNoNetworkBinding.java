/*
 * Binds the item_top_tip_no_network layout, giving callers direct fields for its icon, its
 * tipsContent container, its content text and the tvSetNetWork and tvUploadIgnore texts. inflate
 * creates the tree without attaching it by default. bind then checks the five children in order
 * and either builds the holder or throws with the first missing view's resource name.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.album.R;

public final class ItemTopTipNoNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout tipsContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvSetNetWork;

  @NonNull
  public final TextView tvUploadIgnore;

  /**
   * Stores references only and does no lookups, so it relies on bind to pass non-null views.
   */
  private ItemTopTipNoNetworkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout tipsContent, @NonNull AppCompatTextView tvContent,
      @NonNull TextView tvSetNetWork, @NonNull TextView tvUploadIgnore) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tipsContent = tipsContent;
    this.tvContent = tvContent;
    this.tvSetNetWork = tvSetNetWork;
    this.tvUploadIgnore = tvUploadIgnore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopTipNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopTipNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, because inflate would otherwise
    // return parent instead of the inflated root.
    View root = inflater.inflate(R.layout.item_top_tip_no_network, parent, false);
    if (attachToParent) {
      // The add happens before bind, so the root already sits in parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopTipNoNetworkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure can report which view is missing.
    int id;
    // The labelled block stands in for nested ifs: each null check breaks straight to the error
    // path after the block.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tipsContent;
      ConstraintLayout tipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tipsContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSetNetWork;
      TextView tvSetNetWork = ViewBindings.findChildViewById(rootView, id);
      if (tvSetNetWork == null) {
        break missingId;
      }

      id = R.id.tvUploadIgnore;
      TextView tvUploadIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadIgnore == null) {
        break missingId;
      }

      // With all five views found, the root is cast to ConstraintLayout and becomes the value of
      // getRoot.
      return new ItemTopTipNoNetworkBinding((ConstraintLayout) rootView, ivIcon, tipsContent,
          tvContent, tvSetNetWork, tvUploadIgnore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
