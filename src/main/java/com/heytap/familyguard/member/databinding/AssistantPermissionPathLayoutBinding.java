/*
 * Turns the assistant_permission_path_layout screen into views: a ConstraintLayout root holding
 * five PermissionPathItemView rows and a COUIToolbar. inflate builds the view tree and passes its
 * root to bind. bind looks up all six children before the private constructor runs, so a binding
 * never holds a null field. Callers reach the rows and the toolbar through the public final
 * fields, and the root through getRoot.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.member.R;
import com.heytap.familyguard.member.assistant.PermissionPathItemView;

public final class AssistantPermissionPathLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PermissionPathItemView brandHua;

  @NonNull
  public final PermissionPathItemView brandMi;

  @NonNull
  public final PermissionPathItemView brandOplus;

  @NonNull
  public final PermissionPathItemView brandSung;

  @NonNull
  public final PermissionPathItemView brandVi;

  @NonNull
  public final COUIToolbar toolbar;

  private AssistantPermissionPathLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PermissionPathItemView brandHua, @NonNull PermissionPathItemView brandMi,
      @NonNull PermissionPathItemView brandOplus, @NonNull PermissionPathItemView brandSung,
      @NonNull PermissionPathItemView brandVi, @NonNull COUIToolbar toolbar) {
    this.rootView = rootView;
    this.brandHua = brandHua;
    this.brandMi = brandMi;
    this.brandOplus = brandOplus;
    this.brandSung = brandSung;
    this.brandVi = brandVi;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantPermissionPathLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes, and the root is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantPermissionPathLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params match that container. attachToRoot stays false,
    // and attaching is done by hand below, which needs parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.assistant_permission_path_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantPermissionPathLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in alphabetical order of ID, from brand_hua to toolbar. When the block is left
    // early, id holds the first ID that was not found.
    missingId: {
      id = R.id.brand_hua;
      PermissionPathItemView brandHua = ViewBindings.findChildViewById(rootView, id);
      if (brandHua == null) {
        break missingId;
      }

      id = R.id.brand_mi;
      PermissionPathItemView brandMi = ViewBindings.findChildViewById(rootView, id);
      if (brandMi == null) {
        break missingId;
      }

      id = R.id.brand_oplus;
      PermissionPathItemView brandOplus = ViewBindings.findChildViewById(rootView, id);
      if (brandOplus == null) {
        break missingId;
      }

      id = R.id.brand_sung;
      PermissionPathItemView brandSung = ViewBindings.findChildViewById(rootView, id);
      if (brandSung == null) {
        break missingId;
      }

      id = R.id.brand_vi;
      PermissionPathItemView brandVi = ViewBindings.findChildViewById(rootView, id);
      if (brandVi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // ViewBindings.findChildViewById searches below rootView and never matches rootView itself,
      // so each of these IDs must sit on a descendant.
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null. The cast needs the root to be a
      // ConstraintLayout.
      return new AssistantPermissionPathLayoutBinding((ConstraintLayout) rootView, brandHua, brandMi,
          brandOplus, brandSung, brandVi, toolbar);
    }
    // getResourceName turns the int ID into its full package:type/entry name. For example, if all
    // five brand rows are found but the toolbar is not, id is R.id.toolbar and the message ends
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
