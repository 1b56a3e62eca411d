/*
 * Wraps the item_top_tip_fail_some layout: an icon, an inner ConstraintLayout tipsContent, a
 * content text and a tvKnown text, plus the root. inflate produces the view tree, and bind checks
 * that each of the four children exists before storing them in final fields. A missing child ends
 * in a NullPointerException naming its resource.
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

public final class ItemTopTipFailSomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * A second ConstraintLayout found under the root, separate from the rootView returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout tipsContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvKnown;

  private ItemTopTipFailSomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout tipsContent, @NonNull AppCompatTextView tvContent,
      @NonNull TextView tvKnown) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tipsContent = tipsContent;
    this.tvContent = tvContent;
    this.tvKnown = tvKnown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopTipFailSomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopTipFailSomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and that
    // root is what bind must cast.
    View root = inflater.inflate(R.layout.item_top_tip_fail_some, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopTipFailSomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure can report which view is missing.
    int id;
    // There are four lookups, and the block is left at the first null, so later views are not
    // searched.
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

      id = R.id.tvKnown;
      TextView tvKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvKnown == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view, so every constructor argument is
      // non-null.
      return new ItemTopTipFailSomeBinding((ConstraintLayout) rootView, ivIcon, tipsContent,
          tvContent, tvKnown);
    }
    // id still holds the last value assigned before the break, for example R.id.tvContent if that
    // was the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
