/*
 * Binds the views of the layout_long_width_card layout, which is inflated straight into a
 * container supplied by the caller rather than into a root of its own. inflate attaches the
 * layout's contents to parent and then binds parent itself, so getRoot returns the container that
 * was passed in, typed only as View. bind checks eight views in a fixed order and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.heytap.familyguard.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.health.R;

import java.util.Objects;

public final class LayoutLongWidthCardBinding implements ViewBinding {
  /**
   * Holds the container the layout was inflated into, or the view given to bind. It is not cast to
   * any layout type, so any View is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView contentUnit;

  @NonNull
  public final TextView contentUnit1;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView warning;

  private LayoutLongWidthCardBinding(@NonNull View rootView, @NonNull TextView content,
      @NonNull TextView content1, @NonNull TextView contentUnit, @NonNull TextView contentUnit1,
      @NonNull ImageView icon, @NonNull TextView time, @NonNull TextView title,
      @NonNull ImageView warning) {
    this.rootView = rootView;
    this.content = content;
    this.content1 = content1;
    this.contentUnit = contentUnit;
    this.contentUnit1 = contentUnit1;
    this.icon = icon;
    this.time = time;
    this.title = title;
    this.warning = warning;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLongWidthCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory here: null fails with a NullPointerException whose message is
    // "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent because parent is non-null,
    // so no separate addView is needed.
    inflater.inflate(R.layout.layout_long_width_card, parent);
    // Binding parent rather than the inflated content means getRoot() afterwards returns parent
    // itself.
    return bind(parent);
  }

  @NonNull
  public static LayoutLongWidthCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order content, content1, content_unit, content_unit1, icon, time, title,
    // warning. The first null breaks out with id still set to that view's ID.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_unit;
      TextView contentUnit = ViewBindings.findChildViewById(rootView, id);
      if (contentUnit == null) {
        break missingId;
      }

      id = R.id.content_unit1;
      TextView contentUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (contentUnit1 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warning;
      ImageView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      return new LayoutLongWidthCardBinding(rootView, content, content1, contentUnit, contentUnit1,
          icon, time, title, warning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
