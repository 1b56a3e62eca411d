/*
 * Binds the activity_member_card_edit layout, exposing only its ConstraintLayout root and no child
 * views. inflate builds the view detached, adds it to parent when attachToParent is true, and
 * passes it to bind. bind rejects null with a NullPointerException and casts the root.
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

public final class ActivityMemberCardEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMemberCardEditBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the explicit addView below does it when
    // asked.
    View root = inflater.inflate(R.layout.activity_member_card_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberCardEditBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with a ClassCastException.
    return new ActivityMemberCardEditBinding((ConstraintLayout) rootView);
  }
}
