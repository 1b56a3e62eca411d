/*
 * Inflates the set_fence_date layout and holds its RelativeLayout root, a checkbox and a date text
 * view. inflate builds the tree unattached, adds it to the parent on request and hands it to bind.
 * bind looks up the checkbox and then the date view by id, and throws on the first one that is
 * missing.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.heytap.familyguard.map.R;

public final class SetFenceDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final COUICheckBox checkbox;

  @NonNull
  public final TextView date;

  private SetFenceDateBinding(@NonNull RelativeLayout rootView, @NonNull COUICheckBox checkbox,
      @NonNull TextView date) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.date = date;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetFenceDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetFenceDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets its layout params apply, while the addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.set_fence_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetFenceDateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.checkbox;
      COUICheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Reached only after the checkbox was found, so a failure here reports the date view.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast fails.
      return new SetFenceDateBinding((RelativeLayout) rootView, checkbox, date);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
