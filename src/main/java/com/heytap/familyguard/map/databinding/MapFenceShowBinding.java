/*
 * Inflates the map_fence_show layout and holds its LinearLayout root, a delete icon and a title
 * text view. The inflate overloads create the view tree without attaching it, add it to the parent
 * on request, and pass it to bind. bind resolves the two children by id in a fixed order and
 * throws on the first one it cannot find.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.map.R;

public final class MapFenceShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFenceDelete;

  @NonNull
  public final LinearLayout rlFenceRoot;

  @NonNull
  public final TextView tvFenceTitle;

  private MapFenceShowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFenceDelete,
      @NonNull LinearLayout rlFenceRoot, @NonNull TextView tvFenceTitle) {
    this.rootView = rootView;
    this.ivFenceDelete = ivFenceDelete;
    this.rlFenceRoot = rlFenceRoot;
    this.tvFenceTitle = tvFenceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFenceShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFenceShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_fence_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFenceShowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.iv_fence_delete;
      ImageView ivFenceDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFenceDelete == null) {
        break missingId;
      }

      // rlFenceRoot is the root view itself, so it needs no lookup, cannot be missing and leaves
      // id unchanged.
      LinearLayout rlFenceRoot = (LinearLayout) rootView;

      // The delete icon is checked first, so a layout lacking both children reports
      // iv_fence_delete.
      id = R.id.tv_fence_title;
      TextView tvFenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceTitle == null) {
        break missingId;
      }

      return new MapFenceShowBinding((LinearLayout) rootView, ivFenceDelete, rlFenceRoot,
          tvFenceTitle);
    }
    // id still holds the id of the lookup that failed, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
