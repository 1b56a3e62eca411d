/*
 * Binds the item_top_tip_uploading layout: an icon, the tipsContent container, a content text and
 * a tvPause text under a ConstraintLayout root. Both inflate overloads return through bind. bind
 * fetches the four children by id and stores them in final fields, or throws when any is absent,
 * so a returned holder always has every view.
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

public final class ItemTopTipUploadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout tipsContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvPause;

  /**
   * Callers outside the class cannot reach this. bind is the only path in, which keeps every field
   * non-null.
   */
  private ItemTopTipUploadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout tipsContent, @NonNull AppCompatTextView tvContent,
      @NonNull TextView tvPause) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tipsContent = tipsContent;
    this.tvContent = tvContent;
    this.tvPause = tvPause;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopTipUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not in any view hierarchy until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopTipUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_top_tip_uploading, parent, false);
    // This branch needs a non-null parent, since it calls addView on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopTipUploadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a failure can report which view is missing.
    int id;
    // ids are tried in a fixed order, ivIcon through tvPause, so the first absent one decides the
    // message.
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

      id = R.id.tvPause;
      TextView tvPause = ViewBindings.findChildViewById(rootView, id);
      if (tvPause == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; all four children have been found by
      // this point.
      return new ItemTopTipUploadingBinding((ConstraintLayout) rootView, ivIcon, tipsContent,
          tvContent, tvPause);
    }
    // The exception message joins a fixed prefix with the resource name of the id whose lookup
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
