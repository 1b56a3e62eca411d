/*
 * Holds typed references to the views of the gps_request_layout layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout through an inflate overload, and both
 * overloads end in bind, or pass a root they already inflated straight to bind. bind looks up each
 * required child by id and builds the holder only when every lookup succeeds. Otherwise it throws,
 * naming the first id it could not find.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.map.R;

public final class GpsRequestLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout gpsRequestLayoutLl;

  @NonNull
  public final TextView ignore;

  @NonNull
  public final ImageView ivGpsIcon;

  @NonNull
  public final TextView openGps;

  @NonNull
  public final TextView warningContent;

  private GpsRequestLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout gpsRequestLayoutLl, @NonNull TextView ignore,
      @NonNull ImageView ivGpsIcon, @NonNull TextView openGps, @NonNull TextView warningContent) {
    this.rootView = rootView;
    this.gpsRequestLayoutLl = gpsRequestLayoutLl;
    this.ignore = ignore;
    this.ivGpsIcon = ivGpsIcon;
    this.openGps = openGps;
    this.warningContent = warningContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the same as calling the three-argument overload with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand means the parent only
    // supplies layout params during inflation. When attachToParent is true the parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.gps_request_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsRequestLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so breaking out of this block leaves id holding the
    // view that was not found, and later ids are never checked. ViewBindings.findChildViewById
    // searches the root's children and their descendants, not the root itself.
    missingId: {
      id = R.id.gps_request_layout_ll;
      LinearLayout gpsRequestLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (gpsRequestLayoutLl == null) {
        break missingId;
      }

      id = R.id.ignore;
      TextView ignore = ViewBindings.findChildViewById(rootView, id);
      if (ignore == null) {
        break missingId;
      }

      id = R.id.iv_gps_icon;
      ImageView ivGpsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGpsIcon == null) {
        break missingId;
      }

      id = R.id.open_gps;
      TextView openGps = ViewBindings.findChildViewById(rootView, id);
      if (openGps == null) {
        break missingId;
      }

      id = R.id.warning_content;
      TextView warningContent = ViewBindings.findChildViewById(rootView, id);
      if (warningContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new GpsRequestLayoutBinding((ConstraintLayout) rootView, gpsRequestLayoutLl, ignore,
          ivGpsIcon, openGps, warningContent);
    }
    // Resources.getResourceName turns the numeric id into its package:type/entry form, so the
    // message names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
