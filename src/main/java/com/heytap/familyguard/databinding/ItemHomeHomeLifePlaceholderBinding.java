/*
 * Binds item_home_home_life_placeholder, which puts two RoundCornerFrameLayout containers, two
 * PlaceholderView widgets, a cover view and a content text under a ConstraintLayout root. inflate
 * creates the tree and calls bind. bind checks the six ids in the order the fields are declared
 * and builds the binding only when every one is found; otherwise it throws an exception naming the
 * first missing id.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;
import com.heytap.familyguard.common.widget.PlaceholderView;
import com.heytap.familyguard.common.widget.RoundCornerFrameLayout;

public final class ItemHomeHomeLifePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerFrameLayout emptyAnimContainer1;

  @NonNull
  public final RoundCornerFrameLayout emptyAnimContainer2;

  /**
   * Typed as a plain View, so the ivCover id may sit on any view class in this layout, unlike the
   * ShapeableImageView-typed ivCover of the non-placeholder life item.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final PlaceholderView pvAnim1;

  @NonNull
  public final PlaceholderView pvAnim2;

  @NonNull
  public final AppCompatTextView tvContent;

  private ItemHomeHomeLifePlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerFrameLayout emptyAnimContainer1,
      @NonNull RoundCornerFrameLayout emptyAnimContainer2, @NonNull View ivCover,
      @NonNull PlaceholderView pvAnim1, @NonNull PlaceholderView pvAnim2,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.emptyAnimContainer1 = emptyAnimContainer1;
    this.emptyAnimContainer2 = emptyAnimContainer2;
    this.ivCover = ivCover;
    this.pvAnim1 = pvAnim1;
    this.pvAnim2 = pvAnim2;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHomeLifePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHomeLifePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params during inflation, and the explicit addView below does
    // the attaching. attachToParent set to true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_home_life_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHomeLifePlaceholderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so one path reports the error.
    int id;
    // With six lookups, a layout that lacks both pvAnim1 and tvContent stops at the fourth check.
    // id then equals R.id.pvAnim1, and only that name appears in the exception.
    missingId: {
      id = R.id.emptyAnimContainer1;
      RoundCornerFrameLayout emptyAnimContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyAnimContainer1 == null) {
        break missingId;
      }

      id = R.id.emptyAnimContainer2;
      RoundCornerFrameLayout emptyAnimContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyAnimContainer2 == null) {
        break missingId;
      }

      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.pvAnim1;
      PlaceholderView pvAnim1 = ViewBindings.findChildViewById(rootView, id);
      if (pvAnim1 == null) {
        break missingId;
      }

      id = R.id.pvAnim2;
      PlaceholderView pvAnim2 = ViewBindings.findChildViewById(rootView, id);
      if (pvAnim2 == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root class ends in a
      // ClassCastException even when all six children exist.
      return new ItemHomeHomeLifePlaceholderBinding((ConstraintLayout) rootView,
          emptyAnimContainer1, emptyAnimContainer2, ivCover, pvAnim1, pvAnim2, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
