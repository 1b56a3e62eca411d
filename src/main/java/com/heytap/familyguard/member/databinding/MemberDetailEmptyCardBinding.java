/*
 * Wraps the member_detail_empty_card layout, whose root is a ConstraintLayout and which exposes no
 * child views. It uses view binding without any binding lifecycle. Both inflate overloads inflate
 * the layout detached and add it to the parent only when asked, then go through bind, which checks
 * for null and casts the root.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.member.R;

public final class MemberDetailEmptyCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MemberDetailEmptyCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberDetailEmptyCardBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null view fail
    // with an exception that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a ConstraintLayout fails here with a ClassCastException.
    return new MemberDetailEmptyCardBinding((ConstraintLayout) rootView);
  }

  @NonNull
  public static MemberDetailEmptyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDetailEmptyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, while the
    // parent still supplies layout parameters. Passing attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.member_detail_empty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
