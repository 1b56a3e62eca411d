/*
 * Holds the single text view of item_fence_add under a LinearLayout root. The inflate overloads
 * inflate the layout and pass the root to bind, which throws with the id's resource name if
 * add_fence is absent.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.textview.COUITextView;
import com.heytap.familyguard.map.R;

public final class ItemFenceAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUITextView addFence;

  private ItemFenceAddBinding(@NonNull LinearLayout rootView, @NonNull COUITextView addFence) {
    this.rootView = rootView;
    this.addFence = addFence;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFenceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFenceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_fence_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFenceAddBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break always reports R.id.add_fence.
    missingId: {
      id = R.id.add_fence;
      COUITextView addFence = ViewBindings.findChildViewById(rootView, id);
      if (addFence == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ItemFenceAddBinding((LinearLayout) rootView, addFence);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
