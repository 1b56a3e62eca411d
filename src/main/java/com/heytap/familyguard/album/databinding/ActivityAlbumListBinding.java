/*
 * Binds the album list screen's layout to typed, final references to each of its ID'd child views.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated root to bind. Both paths end in bind, which resolves every child by ID before the
 * private constructor is called, so a holder is never built with a view absent.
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

import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.album.R;
import com.heytap.familyguard.common.base.ui.refresh.BounceLayout;
import com.oplus.anim.EffectiveAnimationView;

public final class ActivityAlbumListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BounceLayout bounceLayout;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final EffectiveAnimationView ivEmpty;

  @NonNull
  public final COUIRecyclerView rvAlbumList;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvEmptyDes;

  @NonNull
  public final AppCompatTextView tvNoAlbum;

  private ActivityAlbumListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BounceLayout bounceLayout,
      @NonNull View dividerLine, @NonNull EffectiveAnimationView ivEmpty,
      @NonNull COUIRecyclerView rvAlbumList, @NonNull COUIToolbar toolbar,
      @NonNull AppCompatTextView tvEmptyDes, @NonNull AppCompatTextView tvNoAlbum) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bounceLayout = bounceLayout;
    this.dividerLine = dividerLine;
    this.ivEmpty = ivEmpty;
    this.rvAlbumList = rvAlbumList;
    this.toolbar = toolbar;
    this.tvEmptyDes = tvEmptyDes;
    this.tvNoAlbum = tvNoAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach here. The parent only supplies layout params for the
    // root, and attaching is done by hand on the next line. Passing attachToParent as true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required children in a fixed order and stops at the first absent one. For
   * example, if toolbar and tvNoAlbum are both missing, the block breaks at toolbar, and toolbar's
   * resource name is the one reported. The root must be a ConstraintLayout, or the cast in the
   * final return throws ClassCastException.
   */
  @NonNull
  public static ActivityAlbumListBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so that a missing view can be named in the exception.
    int id;
    // A break from this labelled block skips the return and falls through to the error path, with
    // id still holding the lookup that failed.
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

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      EffectiveAnimationView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rvAlbumList;
      COUIRecyclerView rvAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyDes;
      AppCompatTextView tvEmptyDes = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDes == null) {
        break missingId;
      }

      id = R.id.tvNoAlbum;
      AppCompatTextView tvNoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAlbum == null) {
        break missingId;
      }

      return new ActivityAlbumListBinding((ConstraintLayout) rootView, appBarLayout, bounceLayout,
          dividerLine, ivEmpty, rvAlbumList, toolbar, tvEmptyDes, tvNoAlbum);
    }
    // Converts the numeric ID to its resource name so the exception message names the view rather
    // than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
