/*
 * Binds the activity_convenient_lives layout, which holds a LinearLayout root, a FlashProgressBar
 * and a WebView. inflate creates the views and hands the root to bind. bind checks the two
 * children in order, progress bar then web view, and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;
import com.heytap.familyguard.home.FlashProgressBar;

public final class ActivityConvenientLivesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root instead of looking up an id.
   */
  @NonNull
  public final LinearLayout mLLayout;

  @NonNull
  public final FlashProgressBar progressBar;

  @NonNull
  public final WebView webview;

  private ActivityConvenientLivesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mLLayout, @NonNull FlashProgressBar progressBar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.mLLayout = mLLayout;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConvenientLivesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConvenientLivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; it must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_convenient_lives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConvenientLivesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before id is first set, so it never takes the missing-id path; it throws
      // ClassCastException directly when the root is not a LinearLayout.
      LinearLayout mLLayout = (LinearLayout) rootView;

      id = R.id.progress_bar;
      FlashProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when both lookups returned a view.
      return new ActivityConvenientLivesBinding((LinearLayout) rootView, mLLayout, progressBar,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
