/*
 * Binds the ten views of the layout_small_card_view layout, which is inflated directly into a
 * container the caller provides. inflate attaches the content to parent and then runs bind on
 * parent, so getRoot later returns that container as a plain View. bind looks the views up in a
 * fixed order and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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

import com.heytap.familyguard.common.widget.MarqueeTextView;
import com.heytap.familyguard.health.R;

import java.util.Objects;

public final class LayoutSmallCardViewBinding implements ViewBinding {
  /**
   * The view bind was called with. For bindings made by inflate this is the parent container, not
   * a view created by the inflation.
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

  /**
   * The only field typed as MarqueeTextView, so callers can use that class's own methods without
   * casting.
   */
  @NonNull
  public final MarqueeTextView marqueeContent;

  @NonNull
  public final TextView marqueeUnit;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView warning;

  private LayoutSmallCardViewBinding(@NonNull View rootView, @NonNull TextView content,
      @NonNull TextView content1, @NonNull TextView contentUnit, @NonNull TextView contentUnit1,
      @NonNull ImageView icon, @NonNull MarqueeTextView marqueeContent,
      @NonNull TextView marqueeUnit, @NonNull TextView time, @NonNull TextView title,
      @NonNull ImageView warning) {
    this.rootView = rootView;
    this.content = content;
    this.content1 = content1;
    this.contentUnit = contentUnit;
    this.contentUnit1 = contentUnit1;
    this.icon = icon;
    this.marqueeContent = marqueeContent;
    this.marqueeUnit = marqueeUnit;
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
  public static LayoutSmallCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast here with a NullPointerException carrying the message "parent",
    // before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // parent is non-null, so this inflate call attaches the layout's views to it directly and
    // there is no attachToParent choice.
    inflater.inflate(R.layout.layout_small_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSmallCardViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it names the missing view. For
    // example, if marquee_unit is absent the message ends in ":id/marquee_unit".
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

      id = R.id.marquee_content;
      MarqueeTextView marqueeContent = ViewBindings.findChildViewById(rootView, id);
      if (marqueeContent == null) {
        break missingId;
      }

      id = R.id.marquee_unit;
      TextView marqueeUnit = ViewBindings.findChildViewById(rootView, id);
      if (marqueeUnit == null) {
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

      // Reached only when all ten lookups succeeded. rootView is passed without a cast, so any
      // View that contains these IDs can be bound.
      return new LayoutSmallCardViewBinding(rootView, content, content1, contentUnit, contentUnit1,
          icon, marqueeContent, marqueeUnit, time, title, warning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
