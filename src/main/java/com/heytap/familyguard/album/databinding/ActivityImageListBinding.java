/*
 * Binds the image list screen's layout, including its delete and download actions and its
 * add-photo button, to typed final references. Both inflate overloads end in bind, and bind is
 * also the entry point for a root that is already inflated. Each required child is resolved in
 * declaration order, and the first one absent aborts with a NullPointerException naming it. The
 * holder's fields are assigned once in the private constructor and never change afterwards.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.floatingactionbutton.COUIFloatingButton;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.album.R;
import com.heytap.familyguard.common.base.ui.refresh.BounceLayout;

public final class ActivityImageListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BounceLayout bounceLayout;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView btnDownload;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final COUIFloatingButton fbAddPhoto;

  @NonNull
  public final COUIRecyclerView rvImages;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final View vBottomDivider;

  private ActivityImageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BounceLayout bounceLayout,
      @NonNull AppCompatTextView btnDelete, @NonNull AppCompatTextView btnDownload,
      @NonNull View dividerLine, @NonNull COUIFloatingButton fbAddPhoto,
      @NonNull COUIRecyclerView rvImages, @NonNull COUIToolbar toolbar,
      @NonNull View vBottomDivider) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bounceLayout = bounceLayout;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.dividerLine = dividerLine;
    this.fbAddPhoto = fbAddPhoto;
    this.rvImages = rvImages;
    this.toolbar = toolbar;
    this.vBottomDivider = vBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the returned root detached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent is used only to build layout params, and
    // attachment happens explicitly when attachToParent is set. In that case the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before searching, so on failure id identifies exactly the view that
   * was missing. Lookups run in the order appBarLayout, bounceLayout, btnDelete, btnDownload and
   * so on, so if btnDownload and rvImages are both absent, btnDownload is reported.
   */
  @NonNull
  public static ActivityImageListBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so that a missing view can be named in the exception.
    int id;
    // Breaking out skips the constructor call entirely, so a partially bound holder is never
    // returned.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bounceLayout;
      BounceLayout bounceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bounceLayout == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      AppCompatTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      AppCompatTextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.fbAddPhoto;
      COUIFloatingButton fbAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fbAddPhoto == null) {
        break missingId;
      }

      id = R.id.rvImages;
      COUIRecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root is cast to ConstraintLayout, which
      // throws ClassCastException for any other root class.
      return new ActivityImageListBinding((ConstraintLayout) rootView, appBarLayout, bounceLayout,
          btnDelete, btnDownload, dividerLine, fbAddPhoto, rvImages, toolbar, vBottomDivider);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
