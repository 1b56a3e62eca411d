/*
 * Wraps notification_menu_edit_item_layout, whose root must be a ConstraintLayout holding a
 * checkbox with ID cb_select. Inflating builds the tree and passes its root to bind. bind looks up
 * the checkbox and keeps it alongside the root. If the checkbox cannot be found, bind throws a
 * NullPointerException carrying its resource name.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.heytap.familyguard.notification.R;

/**
 * A view binding class for the layout <code>notification_menu_edit_item_layout.xml</code>.
 */
public final class NotificationMenuEditItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUICheckBox cbSelect;

  private NotificationMenuEditItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUICheckBox cbSelect) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationMenuEditItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationMenuEditItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters while leaving the attach
    // choice to the caller; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.notification_menu_edit_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationMenuEditItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing checkbox breaks out with id still set to cb_select, which getResourceName then
    // turns into the full name shown in the error.
    missingId: {
      id = R.id.cb_select;
      COUICheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      return new NotificationMenuEditItemLayoutBinding((ConstraintLayout) rootView, cbSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
