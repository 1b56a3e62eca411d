/*
 * Wraps the reminder_text_view layout, whose LinearLayout root is the only view it exposes; bind
 * looks up no children.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.map.R;

public final class ReminderTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ReminderTextViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent only on request, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.reminder_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderTextViewBinding bind(@NonNull View rootView) {
    // The cast below would let a null root through, so this check makes a null argument fail at
    // once with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ReminderTextViewBinding((LinearLayout) rootView);
  }
}
