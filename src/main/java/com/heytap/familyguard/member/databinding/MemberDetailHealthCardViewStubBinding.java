/*
 * Wraps the member_detail_health_card_view_stub layout, whose root view is itself a
 * MemberDetailHealthCardView, and exposes it through getRoot. Inflation always happens detached;
 * the view is added to the parent only on request, and bind validates and casts the root.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.member.R;
import com.heytap.familyguard.member.ui.card.MemberDetailHealthCardView;

public final class MemberDetailHealthCardViewStubBinding implements ViewBinding {
  @NonNull
  private final MemberDetailHealthCardView rootView;

  private MemberDetailHealthCardViewStubBinding(@NonNull MemberDetailHealthCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MemberDetailHealthCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberDetailHealthCardViewStubBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null argument at run time, so this explicit check fails early with
    // a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a MemberDetailHealthCardView, for
    // example when bind receives a different layout.
    return new MemberDetailHealthCardViewStubBinding((MemberDetailHealthCardView) rootView);
  }

  @NonNull
  public static MemberDetailHealthCardViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberDetailHealthCardViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the card itself. Attaching is done below
    // by addView, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.member_detail_health_card_view_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
