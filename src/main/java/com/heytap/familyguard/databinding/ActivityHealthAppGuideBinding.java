/*
 * Gives typed, non-null handles to the views of the activity_health_app_guide layout. Both inflate
 * overloads inflate the layout and then call bind, which finds the button, progress bar, cancel
 * text and web view under the root LinearLayout. bind throws on the first missing id. The root
 * LinearLayout is stored both as the private rootView that getRoot returns and as the public
 * mLLayout.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.heytap.familyguard.R;
import com.heytap.familyguard.home.FlashProgressBar;

/**
 * A view binding class for the layout resource {@code activity_health_app_guide.xml}.
 *
 * <p>Each instance of this class provides direct access to the widgets that have an ID in the root
 * view of the layout.
 */
public final class ActivityHealthAppGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUIButton btnOpen;

  @NonNull
  public final LinearLayout mLLayout;

  @NonNull
  public final FlashProgressBar progressBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final WebView webview;

  private ActivityHealthAppGuideBinding(@NonNull LinearLayout rootView,
      @NonNull COUIButton btnOpen, @NonNull LinearLayout mLLayout,
      @NonNull FlashProgressBar progressBar, @NonNull TextView tvCancel, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.mLLayout = mLLayout;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthAppGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthAppGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only supplies layout params, and
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_health_app_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthAppGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Each failed lookup breaks out with id naming that view; reaching the return means every
    // child was found.
    missingId: {
      id = R.id.btn_open;
      COUIButton btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      // The root cast comes after the btn_open lookup, so a root that is not a LinearLayout and
      // also lacks btn_open is reported as a missing btn_open, not as a ClassCastException.
      LinearLayout mLLayout = (LinearLayout) rootView;

      id = R.id.progress_bar;
      FlashProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // rootView and mLLayout are the same LinearLayout object, so getRoot() == mLLayout.
      return new ActivityHealthAppGuideBinding((LinearLayout) rootView, btnOpen, mLLayout,
          progressBar, tvCancel, webview);
    }
    // The message carries the resource name of the first id that was not found, such as one ending
    // in id/webview when only the web view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
