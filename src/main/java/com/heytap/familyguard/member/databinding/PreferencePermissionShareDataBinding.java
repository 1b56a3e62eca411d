/*
 * View binding for preference_permission_share_data, a LinearLayout root holding one TextView.
 * inflate builds the view detached, adds it to the parent when asked, and passes it to bind. bind
 * finds the TextView by id and throws NullPointerException naming tv_permission when it is absent.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.member.R;

public final class PreferencePermissionShareDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPermission;

  private PreferencePermissionShareDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPermission) {
    this.rootView = rootView;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencePermissionShareDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is never attached and its root layout attributes stay unresolved
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencePermissionShareDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate and attach are separate steps, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.preference_permission_share_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencePermissionShareDataBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Only one child is looked up; other views in the layout are not checked.
      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new PreferencePermissionShareDataBinding((LinearLayout) rootView, tvPermission);
    }
    // Runs only after the break, so the name always resolves from tv_permission.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
