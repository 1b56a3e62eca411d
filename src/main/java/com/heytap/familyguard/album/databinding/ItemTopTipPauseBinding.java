/*
 * Holds the item_top_tip_pause layout's root and five children, among them the tvContinue and
 * tvStop texts. A caller either inflates the layout through one of the two inflate overloads or
 * wraps an existing tree with bind. Both paths run the same ordered id lookups. The holder exists
 * only when all five views are present; otherwise a NullPointerException names the missing id.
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

/**
 * getRoot and the five public fields are the whole surface; no view is looked up again after bind.
 */
public final class ItemTopTipPauseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout tipsContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvStop;

  private ItemTopTipPauseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout tipsContent, @NonNull AppCompatTextView tvContent,
      @NonNull TextView tvContinue, @NonNull TextView tvStop) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tipsContent = tipsContent;
    this.tvContent = tvContent;
    this.tvContinue = tvContinue;
    this.tvStop = tvStop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopTipPauseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the layout attributes on the XML root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopTipPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null, the inflater can create layout params matching its type.
    View root = inflater.inflate(R.layout.item_top_tip_pause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopTipPauseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure can report which view is missing.
    int id;
    // If the tree was built from another layout, the first id it lacks stops the checks here.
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

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvStop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      // Nothing is stored before this point, so a failed bind leaves no partial holder.
      return new ItemTopTipPauseBinding((ConstraintLayout) rootView, ivIcon, tipsContent, tvContent,
          tvContinue, tvStop);
    }
    // For example, a tree with every view except tvStop exits at the last check, and the message
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
