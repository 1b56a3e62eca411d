/*
 * Binds the set_fence_time layout, a LinearLayout holding a WeekPicker, two COUITimeLimitPicker
 * views, and TextViews and RelativeLayout tip containers for the start and end sides. The inflate
 * overloads produce the root and hand it to bind. bind resolves all eleven children by id in a
 * fixed order. It either returns a binding with every field non-null or throws, naming the first
 * id it could not find.
 */
package com.heytap.familyguard.map.databinding;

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

import com.coui.appcompat.picker.COUITimeLimitPicker;
import com.heytap.familyguard.common.widget.WeekPicker;
import com.heytap.familyguard.map.R;

public final class SetFenceTimeBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind fills it by casting the passed view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WeekPicker datePicker;

  /**
   * startPicker and endPicker are separate views found by their own ids, and nothing in this class
   * links their values.
   */
  @NonNull
  public final COUITimeLimitPicker endPicker;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView endTimeDescription;

  /**
   * Typed as RelativeLayout, so if the layout declares another view type under this id, the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout endTimeTipLayout;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final TextView startDateDescription;

  @NonNull
  public final COUITimeLimitPicker startPicker;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView startTimeDescription;

  @NonNull
  public final RelativeLayout startTimeTipLayout;

  /**
   * Private, so instances come only from bind, which passes the constructor non-null views only.
   */
  private SetFenceTimeBinding(@NonNull LinearLayout rootView, @NonNull WeekPicker datePicker,
      @NonNull COUITimeLimitPicker endPicker, @NonNull TextView endTime,
      @NonNull TextView endTimeDescription, @NonNull RelativeLayout endTimeTipLayout,
      @NonNull TextView selectedDate, @NonNull TextView startDateDescription,
      @NonNull COUITimeLimitPicker startPicker, @NonNull TextView startTime,
      @NonNull TextView startTimeDescription, @NonNull RelativeLayout startTimeTipLayout) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.endPicker = endPicker;
    this.endTime = endTime;
    this.endTimeDescription = endTimeDescription;
    this.endTimeTipLayout = endTimeTipLayout;
    this.selectedDate = selectedDate;
    this.startDateDescription = startDateDescription;
    this.startPicker = startPicker;
    this.startTime = startTime;
    this.startTimeDescription = startTimeDescription;
    this.startTimeTipLayout = startTimeTipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetFenceTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so nothing is attached and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetFenceTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false to inflate keeps the return value the inflated root. Passing
    // true would return the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.set_fence_time, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetFenceTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes its id into id before searching, so a break leaves id set to the view that
    // was not found. For example, with both end_picker and start_time absent, end_picker is
    // reported because it is checked earlier.
    missingId: {
      id = R.id.date_picker;
      WeekPicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.end_picker;
      COUITimeLimitPicker endPicker = ViewBindings.findChildViewById(rootView, id);
      if (endPicker == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.end_time_description;
      TextView endTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (endTimeDescription == null) {
        break missingId;
      }

      id = R.id.end_time_tip_layout;
      RelativeLayout endTimeTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTipLayout == null) {
        break missingId;
      }

      id = R.id.selected_date;
      TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDate == null) {
        break missingId;
      }

      id = R.id.start_date_description;
      TextView startDateDescription = ViewBindings.findChildViewById(rootView, id);
      if (startDateDescription == null) {
        break missingId;
      }

      id = R.id.start_picker;
      COUITimeLimitPicker startPicker = ViewBindings.findChildViewById(rootView, id);
      if (startPicker == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.start_time_description;
      TextView startTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (startTimeDescription == null) {
        break missingId;
      }

      id = R.id.start_time_tip_layout;
      RelativeLayout startTimeTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTipLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SetFenceTimeBinding((LinearLayout) rootView, datePicker, endPicker, endTime,
          endTimeDescription, endTimeTipLayout, selectedDate, startDateDescription, startPicker,
          startTime, startTimeDescription, startTimeTipLayout);
    }
    // Converts the numeric id into its resource name for the message, so the error names the
    // entry, such as one ending in start_picker, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
