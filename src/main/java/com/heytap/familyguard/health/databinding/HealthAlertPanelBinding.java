/*
 * Wraps the health_alert_panel layout, rooted at a FrameLayout, and exposes its COUIRecyclerView
 * and COUIToolbar. Both inflate overloads delegate to bind, which requires both views and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.heytap.familyguard.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.health.R;

public final class HealthAlertPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final COUIRecyclerView recyclerView;

  @NonNull
  public final COUIToolbar toolbar;

  private HealthAlertPanelBinding(@NonNull FrameLayout rootView,
      @NonNull COUIRecyclerView recyclerView, @NonNull COUIToolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthAlertPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthAlertPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout parameters. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.health_alert_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthAlertPanelBinding bind(@NonNull View rootView) {
    // recycler_view is checked before toolbar, so if both are missing the message names
    // recycler_view.
    int id;
    missingId: {
      id = R.id.recycler_view;
      COUIRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout.
      return new HealthAlertPanelBinding((FrameLayout) rootView, recyclerView, toolbar);
    }
    // id holds the ID that failed, giving a message such as "Missing required view with ID:
    // <package>:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
