/*
 * Holds typed references to the views of the set_fence_time_and_loaction layout, a
 * COUICardListSelectedItemLayout root containing an ImageView, a summary and a title TextView, and
 * a line view. Callers either inflate the layout or pass an already inflated root to bind. bind
 * looks up each required child by id and either returns a binding with every field set or throws.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.heytap.familyguard.map.R;

public final class SetFenceTimeAndLoactionBinding implements ViewBinding {

  /**
   * Same object as couiPreference, because bind casts the one root view to fill both fields.
   */
  @NonNull
  private final COUICardListSelectedItemLayout rootView;

  @NonNull
  public final COUICardListSelectedItemLayout couiPreference;

  @NonNull
  public final ImageView couiPreferenceWidgetJump;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewLine;

  private SetFenceTimeAndLoactionBinding(@NonNull COUICardListSelectedItemLayout rootView,
      @NonNull COUICardListSelectedItemLayout couiPreference,
      @NonNull ImageView couiPreferenceWidgetJump, @NonNull TextView summary,
      @NonNull TextView title, @NonNull View viewLine) {
    this.rootView = rootView;
    this.couiPreference = couiPreference;
    this.couiPreferenceWidgetJump = couiPreferenceWidgetJump;
    this.summary = summary;
    this.title = title;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetFenceTimeAndLoactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is never attached and the inflater builds no layout params
    // for it from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetFenceTimeAndLoactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the return value is the layout root and attaching
    // happens only through the explicit addView below. If attachToParent is true, parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.set_fence_time_and_loaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetFenceTimeAndLoactionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The preference item is the root itself, not a child. The cast throws ClassCastException if
      // the layout root is of another type.
      COUICardListSelectedItemLayout couiPreference = (COUICardListSelectedItemLayout) rootView;

      id = R.id.coui_preference_widget_jump;
      // findChildViewById searches only below the root, so an id set on the root itself would not
      // be found here.
      ImageView couiPreferenceWidgetJump = ViewBindings.findChildViewById(rootView, id);
      if (couiPreferenceWidgetJump == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new SetFenceTimeAndLoactionBinding((COUICardListSelectedItemLayout) rootView,
          couiPreference, couiPreferenceWidgetJump, summary, title, viewLine);
    }
    // id still holds the id of the failed lookup. For example, if summary and title are both
    // absent, summary is checked first and is the one named. getResourceName gives the readable
    // package:type/entry form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
