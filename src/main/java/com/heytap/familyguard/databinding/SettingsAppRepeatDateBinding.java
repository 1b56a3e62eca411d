/*
 * Wraps a view tree whose root is a LinearLayout holding a COUICheckBox, a RelativeLayout and a
 * TextView, and exposes each as a final field. Both inflate overloads lead into bind, which finds
 * the three children by id in a fixed order and builds the binding only when all of them exist.
 * The first missing child ends in a NullPointerException naming its resource.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.heytap.familyguard.R;

public final class SettingsAppRepeatDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final COUICheckBox oCheckbox;

  @NonNull
  public final RelativeLayout rlDateItemContainer;

  @NonNull
  public final TextView tvDate;

  private SettingsAppRepeatDateBinding(@NonNull LinearLayout rootView,
      @NonNull COUICheckBox oCheckbox, @NonNull RelativeLayout rlDateItemContainer,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.oCheckbox = oCheckbox;
    this.rlDateItemContainer = rlDateItemContainer;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsAppRepeatDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsAppRepeatDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so root is the layout's own root. When attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.settings_app_repeat_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsAppRepeatDateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // After a break, id holds the id of the failed lookup. For example, it is
    // R.id.rl_date_item_container if the checkbox was found but the container was not.
    missingId: {
      id = R.id.o_checkbox;
      COUICheckBox oCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (oCheckbox == null) {
        break missingId;
      }

      id = R.id.rl_date_item_container;
      RelativeLayout rlDateItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDateItemContainer == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups have succeeded.
      return new SettingsAppRepeatDateBinding((LinearLayout) rootView, oCheckbox,
          rlDateItemContainer, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
