/*
 * Gives typed, non-null handles to the views of the activity_open_source layout: a loading
 * indicator and its text, a scroll view, a content title and a text view. Both inflate overloads
 * inflate the layout and then call bind, which looks up each child id under the root and throws on
 * the first one missing. The root CoordinatorLayout is held as the private rootView returned by
 * getRoot and again as the public rlContent.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.progressbar.COUILoadingView;
import com.heytap.familyguard.R;

/**
 * A view binding class for the layout resource {@code activity_open_source.xml}.
 *
 * <p>Each instance of this class provides direct access to the widgets that have an ID in the root
 * view of the layout.
 */
public final class ActivityOpenSourceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final COUILoadingView loadingImg;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final CoordinatorLayout rlContent;

  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvOpenSource;

  private ActivityOpenSourceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull COUILoadingView loadingImg, @NonNull TextView loadingText,
      @NonNull CoordinatorLayout rlContent, @NonNull ScrollView root,
      @NonNull TextView tvContentTitle, @NonNull TextView tvOpenSource) {
    this.rootView = rootView;
    this.loadingImg = loadingImg;
    this.loadingText = loadingText;
    this.rlContent = rlContent;
    this.root = root;
    this.tvContentTitle = tvContentTitle;
    this.tvOpenSource = tvOpenSource;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_open_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenSourceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // A null lookup breaks out of this block with id left on that view for the error; a full run
    // returns from inside it.
    missingId: {
      id = R.id.loading_img;
      COUILoadingView loadingImg = ViewBindings.findChildViewById(rootView, id);
      if (loadingImg == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // rlContent is the root view cast, not a child lookup, so a root of another type fails here
      // with ClassCastException once both loading views are found.
      CoordinatorLayout rlContent = (CoordinatorLayout) rootView;

      // This child ScrollView, kept in the field root, is a different view from the
      // CoordinatorLayout that getRoot() returns.
      id = R.id.root;
      ScrollView root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_source;
      TextView tvOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenSource == null) {
        break missingId;
      }

      // rootView and rlContent are the same CoordinatorLayout, so getRoot() == rlContent.
      return new ActivityOpenSourceBinding((CoordinatorLayout) rootView, loadingImg, loadingText,
          rlContent, root, tvContentTitle, tvOpenSource);
    }
    // The message names the first missing id in package:id/entry form, such as one ending in
    // id/tv_open_source when only that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
