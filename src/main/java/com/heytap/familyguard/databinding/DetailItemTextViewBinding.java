/*
 * Binds the detail_item_text_view layout to typed fields: a RelativeLayout root with start and end
 * text views. bind reuses the root as rlItemTextRoot, then looks up tv_detail_text_end and
 * tv_detail_text_start in that order. It throws a NullPointerException naming the first one
 * missing.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;

public final class DetailItemTextViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because the root itself carries this id, so bind assigns
   * it by cast without a lookup.
   */
  @NonNull
  public final RelativeLayout rlItemTextRoot;

  @NonNull
  public final TextView tvDetailTextEnd;

  @NonNull
  public final TextView tvDetailTextStart;

  private DetailItemTextViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlItemTextRoot, @NonNull TextView tvDetailTextEnd,
      @NonNull TextView tvDetailTextStart) {
    this.rootView = rootView;
    this.rlItemTextRoot = rlItemTextRoot;
    this.tvDetailTextEnd = tvDetailTextEnd;
    this.tvDetailTextStart = tvDetailTextStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemTextViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing-view check.
      RelativeLayout rlItemTextRoot = (RelativeLayout) rootView;

      id = R.id.tv_detail_text_end;
      TextView tvDetailTextEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTextEnd == null) {
        break missingId;
      }

      // End is checked before start, so if both are missing, only tv_detail_text_end is reported.
      id = R.id.tv_detail_text_start;
      TextView tvDetailTextStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTextStart == null) {
        break missingId;
      }

      return new DetailItemTextViewBinding((RelativeLayout) rootView, rlItemTextRoot,
          tvDetailTextEnd, tvDetailTextStart);
    }
    // Runs only after a break, with id holding the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
