/*
 * Gives typed, non-null handles to the views of the activity_member_manager layout: app bar,
 * toolbar, divider, navigation view and a list. Both inflate overloads inflate the layout and then
 * call bind, which looks up each child id under the root and throws on the first one missing. The
 * root CoordinatorLayout is held as the private rootView returned by getRoot and again as the
 * public rootLayout.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.R;
import com.heytap.familyguard.common.widget.FadingEdgeRecyclerView;
import com.heytap.familyguard.common.widget.ForceDarkCOUINavigationView;

/**
 * A view binding class for the layout resource {@code activity_member_manager.xml}.
 *
 * <p>Each instance of this class provides direct access to the widgets that have an ID in the root
 * view of the layout.
 */
public final class ActivityMemberManagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ForceDarkCOUINavigationView navigationTool;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final COUIToolbar toolbar;

  private ActivityMemberManagerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull View dividerLine,
      @NonNull ForceDarkCOUINavigationView navigationTool,
      @NonNull FadingEdgeRecyclerView recyclerView, @NonNull CoordinatorLayout rootLayout,
      @NonNull COUIToolbar toolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.dividerLine = dividerLine;
    this.navigationTool = navigationTool;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_member_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups run from appbar_layout to toolbar; a null result breaks out of this block with id
    // left on that view, and success returns from inside it.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // navigation_tool must resolve to a ForceDarkCOUINavigationView; the assignment casts the
      // found view to that type.
      id = R.id.navigation_tool;
      ForceDarkCOUINavigationView navigationTool = ViewBindings.findChildViewById(rootView, id);
      if (navigationTool == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootLayout is the root view cast, not a child lookup; it runs only after the first four
      // ids resolve, so a root of another type with those children present fails here with
      // ClassCastException.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and rootLayout are the same object, so getRoot() == rootLayout.
      return new ActivityMemberManagerBinding((CoordinatorLayout) rootView, appbarLayout,
          dividerLine, navigationTool, recyclerView, rootLayout, toolbar);
    }
    // getResourceName turns the failing id into its package:id/entry name; a missing toolbar gives
    // a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
