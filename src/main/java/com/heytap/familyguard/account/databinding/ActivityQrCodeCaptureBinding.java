/*
 * Binds the activity_qr_code_capture layout: a RelativeLayout root holding a toolbar, title and
 * tip texts, two image buttons, scan views and a ZxingView. inflate creates the tree and hands it
 * to bind. bind looks up each required child by id in a fixed order, then either returns a binding
 * holding all nine views or throws naming the first one not found.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.account.R;
import com.heytap.familyguard.qrcode.ZxingView;

public final class ActivityQrCodeCaptureBinding implements ViewBinding {
  /**
   * This field is private and reached only through getRoot(), unlike the child views, which are
   * public final fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout innerRoot;

  @NonNull
  public final ImageButton led;

  @NonNull
  public final ImageButton openAlbum;

  @NonNull
  public final View scanView;

  @NonNull
  public final View scanViewWrapper;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView tvCompatOsTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ZxingView zxingView;

  private ActivityQrCodeCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout innerRoot, @NonNull ImageButton led,
      @NonNull ImageButton openAlbum, @NonNull View scanView, @NonNull View scanViewWrapper,
      @NonNull COUIToolbar toolbar, @NonNull TextView tvCompatOsTip, @NonNull TextView tvTitle,
      @NonNull ZxingView zxingView) {
    this.rootView = rootView;
    this.innerRoot = innerRoot;
    this.led = led;
    this.openAlbum = openAlbum;
    this.scanView = scanView;
    this.scanViewWrapper = scanViewWrapper;
    this.toolbar = toolbar;
    this.tvCompatOsTip = tvCompatOsTip;
    this.tvTitle = tvTitle;
    this.zxingView = zxingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so parent only supplies layout params. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_qr_code_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeCaptureBinding bind(@NonNull View rootView) {
    // It is declared outside the labelled block so that, after a break, it still holds the id of
    // the lookup that failed.
    int id;
    // Any failed lookup breaks out of this block. The block's last statement returns, so the code
    // after the block runs only when a view is missing.
    missingId: {
      id = R.id.inner_root;
      // findChildViewById searches the views below rootView, not rootView itself. Its return type
      // is inferred from the variable, so a view of the wrong class fails with ClassCastException
      // instead of returning null.
      ConstraintLayout innerRoot = ViewBindings.findChildViewById(rootView, id);
      if (innerRoot == null) {
        break missingId;
      }

      id = R.id.led;
      ImageButton led = ViewBindings.findChildViewById(rootView, id);
      if (led == null) {
        break missingId;
      }

      id = R.id.open_album;
      ImageButton openAlbum = ViewBindings.findChildViewById(rootView, id);
      if (openAlbum == null) {
        break missingId;
      }

      id = R.id.scanView;
      View scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.scanViewWrapper;
      View scanViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (scanViewWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_compat_os_tip;
      TextView tvCompatOsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCompatOsTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.zxing_view;
      ZxingView zxingView = ViewBindings.findChildViewById(rootView, id);
      if (zxingView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and the nine children go to the constructor in field
      // order.
      return new ActivityQrCodeCaptureBinding((RelativeLayout) rootView, innerRoot, led, openAlbum,
          scanView, scanViewWrapper, toolbar, tvCompatOsTip, tvTitle, zxingView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; for
    // example, a missing led button reports the led id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
