/*
 * Wraps the fragment_personal_info_collect layout, whose root is itself a COUIRecyclerView with no
 * child views bound, so bind only checks the root and casts it.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.R;

public final class FragmentPersonalInfoCollectBinding implements ViewBinding {
  @NonNull
  private final COUIRecyclerView rootView;

  private FragmentPersonalInfoCollectBinding(@NonNull COUIRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public COUIRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout parameters and attaches separately, so bind
    // always gets the recycler view itself.
    View root = inflater.inflate(R.layout.fragment_personal_info_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoCollectBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming rootView; a non-null root of another
    // type fails instead at the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentPersonalInfoCollectBinding((COUIRecyclerView) rootView);
  }
}
