/*
 * Wraps the views of the notification_loading_layout resource so callers get typed references
 * instead of looking them up by ID. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds the animation view and the text view and stores them, together with the
 * root, in one immutable instance. The root must be a ConstraintLayout. If a required child is
 * absent, bind throws a NullPointerException that names the first missing ID.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.notification.R;
import com.oplus.anim.EffectiveAnimationView;

/**
 * A view binding class for the layout <code>notification_loading_layout.xml</code>.
 */
public final class NotificationLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EffectiveAnimationView fullLoadingLoadingView;

  @NonNull
  public final TextView textView;

  private NotificationLoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EffectiveAnimationView fullLoadingLoadingView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.fullLoadingLoadingView = fullLoadingLoadingView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce layout parameters for it. Attaching is
    // done by addView below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the ID that failed and
    // the message below can name it.
    missingId: {
      id = R.id.full_loading_loadingView;
      EffectiveAnimationView fullLoadingLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (fullLoadingLoadingView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the bound root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new NotificationLoadingLayoutBinding((ConstraintLayout) rootView,
          fullLoadingLoadingView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
