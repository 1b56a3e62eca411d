/*
 * Gives typed access to a ConstraintLayout-rooted layout with a COUIButton, an
 * EffectiveAnimationView, a FrameLayout, a title include, two text views and two plain views, all
 * required. Both inflate overloads inflate the layout without attaching, add it to parent when
 * asked, and then call bind. bind looks up each child beneath the root in constructor-argument
 * order and wraps the title in its own binding. It returns the full binding or throws naming the
 * first ID it could not find.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.heytap.familyguard.album.R;
import com.heytap.familyguard.common.databinding.IncludeCommonItemTitleBinding;
import com.oplus.anim.EffectiveAnimationView;

public final class ItemHomeEmptyAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIButton btnCreate;

  @NonNull
  public final EffectiveAnimationView eav;

  @NonNull
  public final FrameLayout flEavContainer;

  /**
   * Held as an IncludeCommonItemTitleBinding rather than a raw view, so the include's own children
   * are reached through it.
   */
  @NonNull
  public final IncludeCommonItemTitleBinding title;

  @NonNull
  public final AppCompatTextView tvEmptyDes;

  @NonNull
  public final AppCompatTextView tvEmptyTitle;

  /**
   * vBg and vCover are typed as plain View, so any view class carrying these IDs binds without a
   * cast.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View vCover;

  private ItemHomeEmptyAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIButton btnCreate, @NonNull EffectiveAnimationView eav,
      @NonNull FrameLayout flEavContainer, @NonNull IncludeCommonItemTitleBinding title,
      @NonNull AppCompatTextView tvEmptyDes, @NonNull AppCompatTextView tvEmptyTitle,
      @NonNull View vBg, @NonNull View vCover) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.eav = eav;
    this.flEavContainer = flEavContainer;
    this.title = title;
    this.tvEmptyDes = tvEmptyDes;
    this.tvEmptyTitle = tvEmptyTitle;
    this.vBg = vBg;
    this.vCover = vCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeEmptyAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeEmptyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it; attaching is
    // done afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_empty_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeEmptyAlbumBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.btnCreate;
      // The result is cast to COUIButton on assignment, so a view of another class with this ID
      // throws ClassCastException rather than being reported as missing.
      COUIButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.eav;
      EffectiveAnimationView eav = ViewBindings.findChildViewById(rootView, id);
      if (eav == null) {
        break missingId;
      }

      id = R.id.flEavContainer;
      FrameLayout flEavContainer = ViewBindings.findChildViewById(rootView, id);
      if (flEavContainer == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title binding is built as soon as its view is found, before the remaining checks; if a
      // later view is missing, it is dropped along with the exception.
      IncludeCommonItemTitleBinding binding_title = IncludeCommonItemTitleBinding.bind(title);

      id = R.id.tvEmptyDes;
      AppCompatTextView tvEmptyDes = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDes == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      AppCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vCover;
      View vCover = ViewBindings.findChildViewById(rootView, id);
      if (vCover == null) {
        break missingId;
      }

      // Reaching this line means all eight lookups succeeded; the root cast to ConstraintLayout
      // happens only now.
      return new ItemHomeEmptyAlbumBinding((ConstraintLayout) rootView, btnCreate, eav,
          flEavContainer, binding_title, tvEmptyDes, tvEmptyTitle, vBg, vCover);
    }
    // If only vCover is missing, the seven earlier lookups pass, id holds R.id.vCover, and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
