/*
 * Binds item_home_convenient_life, a ConstraintLayout holding a title include and four includes of
 * the convenient-life entry layout. Unlike the single-level bindings, bind finds each include's
 * root view and hands it to that include's own bind, so the public fields are nested bindings
 * rather than views. Lookup runs firstView, fourthView, secondView, thirdView, title, and the
 * first failure ends the whole call.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;
import com.heytap.familyguard.common.databinding.IncludeCommonItemTitleBinding;

public final class ItemHomeConvenientLifeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeHomeConvenientLifeBinding firstView;

  @NonNull
  public final IncludeHomeConvenientLifeBinding fourthView;

  @NonNull
  public final IncludeHomeConvenientLifeBinding secondView;

  @NonNull
  public final IncludeHomeConvenientLifeBinding thirdView;

  @NonNull
  public final IncludeCommonItemTitleBinding title;

  private ItemHomeConvenientLifeBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeHomeConvenientLifeBinding firstView,
      @NonNull IncludeHomeConvenientLifeBinding fourthView,
      @NonNull IncludeHomeConvenientLifeBinding secondView,
      @NonNull IncludeHomeConvenientLifeBinding thirdView,
      @NonNull IncludeCommonItemTitleBinding title) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.fourthView = fourthView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeConvenientLifeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeConvenientLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; addView attaches afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_convenient_life, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeConvenientLifeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.firstView;
      // Found as a plain View; the nested bind casts it to the include's root type.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }
      // The nested bind checks its own children and throws its own NullPointerException, e.g.
      // naming tvName when firstView exists but lacks its name text; that error skips this
      // method's missingId path, and the later includes are never looked up.
      IncludeHomeConvenientLifeBinding binding_firstView = IncludeHomeConvenientLifeBinding.bind(firstView);

      // The fourth include is checked before the second and third, so with fourthView and
      // secondView both missing the message names fourthView.
      id = R.id.fourthView;
      View fourthView = ViewBindings.findChildViewById(rootView, id);
      if (fourthView == null) {
        break missingId;
      }
      IncludeHomeConvenientLifeBinding binding_fourthView = IncludeHomeConvenientLifeBinding.bind(fourthView);

      id = R.id.secondView;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }
      IncludeHomeConvenientLifeBinding binding_secondView = IncludeHomeConvenientLifeBinding.bind(secondView);

      id = R.id.thirdView;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }
      IncludeHomeConvenientLifeBinding binding_thirdView = IncludeHomeConvenientLifeBinding.bind(thirdView);

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      IncludeCommonItemTitleBinding binding_title = IncludeCommonItemTitleBinding.bind(title);

      // The arguments are all IncludeHomeConvenientLifeBinding in the constructor's order first,
      // fourth, second, third, so swapping two would still compile but attach the wrong entry to a
      // field.
      return new ItemHomeConvenientLifeBinding((ConstraintLayout) rootView, binding_firstView,
          binding_fourthView, binding_secondView, binding_thirdView, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
