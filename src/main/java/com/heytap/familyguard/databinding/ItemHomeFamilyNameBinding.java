/*
 * Wraps the item_home_family_name layout so callers reach its root ConstraintLayout and its two
 * text views through typed fields instead of repeated lookups. Callers either inflate the layout
 * through one of the inflate overloads, which end in bind, or hand an already inflated root to
 * bind directly. bind resolves both views once, and the binding object then holds them in final
 * fields.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;

public final class ItemHomeFamilyNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvFamilyName;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemHomeFamilyNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvFamilyName, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvFamilyName = tvFamilyName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeFamilyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeFamilyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, while attaching is
    // done separately below, so bind receives the item's own root rather than the parent. Passing
    // attachToParent as true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_home_family_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeFamilyNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so one path reports the error.
    int id;
    missingId: {
      id = R.id.tvFamilyName;
      AppCompatTextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class fails
      // here with a ClassCastException, even when both text views were found.
      return new ItemHomeFamilyNameBinding((ConstraintLayout) rootView, tvFamilyName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
