/*
 * Gives typed, non-null handles to the eleven views of the activity_home layout: app bar, toolbar
 * and its two titles, top tips, refresh container, content list and divider. Both inflate
 * overloads inflate the layout and then call bind, which looks up each child id under the root in
 * a fixed order and stops at the first missing one with a NullPointerException naming it. The root
 * CoordinatorLayout appears twice, as the private rootView that getRoot returns and as the public
 * clRoot. Callers keep the returned instance to reach these views without further lookups.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.tips.def.COUIDefaultTopTips;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.R;
import com.heytap.familyguard.common.base.ui.refresh.BounceLayout;

/**
 * A view binding class for the layout resource {@code activity_home.xml}.
 *
 * <p>Each instance of this class provides direct access to the widgets that have an ID in the root
 * view of the layout.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BounceLayout blRefresh;

  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final COUIRecyclerView rvContent;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final COUIDefaultTopTips topTips;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BounceLayout blRefresh,
      @NonNull CoordinatorLayout clRoot, @NonNull LinearLayout content,
      @NonNull View dividerLine, @NonNull COUIRecyclerView rvContent,
      @NonNull COUIToolbar toolbar, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle, @NonNull COUIDefaultTopTips topTips) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.blRefresh = blRefresh;
    this.clRoot = clRoot;
    this.content = content;
    this.dividerLine = dividerLine;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.topTips = topTips;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object as clRoot; this is the view an activity would pass to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching happens through addView below,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The labelled block is left early on the first null lookup, with id holding that view's id
    // for the error below; falling through to its end cannot happen because the block ends in a
    // return.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.blRefresh;
      BounceLayout blRefresh = ViewBindings.findChildViewById(rootView, id);
      if (blRefresh == null) {
        break missingId;
      }

      // clRoot is the root view cast, not a lookup, so it runs only after appBarLayout and
      // blRefresh are found; a root of another type then fails with ClassCastException instead of
      // the missing-view error.
      CoordinatorLayout clRoot = (CoordinatorLayout) rootView;

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider_line;
      // Typed as a plain View, so any view class under divider_line is accepted.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.rvContent;
      COUIRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The last check; once top_tips is found, all ten children are non-null and the
      // constructor's @NonNull contract holds.
      id = R.id.top_tips;
      COUIDefaultTopTips topTips = ViewBindings.findChildViewById(rootView, id);
      if (topTips == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, so reordering fields must keep
      // this call and the constructor in step.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, appBarLayout, blRefresh,
          clRoot, content, dividerLine, rvContent, toolbar, toolbarSubtitle, toolbarTitle,
          topTips);
    }
    // For example, if every id but toolbar_title resolves, id still holds toolbar_title here and
    // the message ends in id/toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
