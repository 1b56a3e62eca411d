/*
 * Binds the item_chip_choice layout, whose root is itself a COUIChip with no child lookups, so the
 * binding holds only that chip.
 */
package com.heytap.familyguard.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.coui.appcompat.chip.COUIChip;
import com.heytap.familyguard.common.R;

public final class ItemChipChoiceBinding implements ViewBinding {
  @NonNull
  private final COUIChip rootView;

  private ItemChipChoiceBinding(@NonNull COUIChip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public COUIChip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so a null parent together with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.item_chip_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipChoiceBinding bind(@NonNull View rootView) {
    // No child lookup is needed here; the cast below throws ClassCastException if the view is not
    // a COUIChip.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemChipChoiceBinding((COUIChip) rootView);
  }
}
