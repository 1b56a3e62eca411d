/*
 * Inflates the item_fence_des layout and exposes its LinearLayout root and the explanation text
 * view. Both inflate overloads inflate without attaching, optionally add the view to the parent,
 * and then hand the root to bind. bind looks up the text view by id and throws if it is absent.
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

public final class ItemFenceDesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUITextView fenceSettingExplainTv;

  private ItemFenceDesBinding(@NonNull LinearLayout rootView,
      @NonNull COUITextView fenceSettingExplainTv) {
    this.rootView = rootView;
    this.fenceSettingExplainTv = fenceSettingExplainTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFenceDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFenceDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent's layout params apply, while the addView below
    // does the attaching. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_fence_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFenceDesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.fence_setting_explain_tv;
      COUITextView fenceSettingExplainTv = ViewBindings.findChildViewById(rootView, id);
      if (fenceSettingExplainTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails the cast.
      return new ItemFenceDesBinding((LinearLayout) rootView, fenceSettingExplainTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
