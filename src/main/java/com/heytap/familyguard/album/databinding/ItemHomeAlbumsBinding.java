/*
 * Gives typed access to a ConstraintLayout-rooted layout holding up to five album-cover includes
 * and a title include, each wrapped in its own nested binding. Both inflate overloads inflate the
 * layout without attaching, optionally add the root to parent, and pass it to bind. bind requires
 * album1 to album3 and title, throwing with the first missing ID. album4 and album5 may be absent,
 * and their fields then stay null.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.album.R;
import com.heytap.familyguard.common.databinding.IncludeCommonItemTitleBinding;

public final class ItemHomeAlbumsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeHomeAlbumCoverBinding album1;

  @NonNull
  public final IncludeHomeAlbumCoverBinding album2;

  @NonNull
  public final IncludeHomeAlbumCoverBinding album3;

  /**
   * Null when the bound layout has no album4 view, so callers must check it before use; album5
   * follows the same rule.
   */
  @Nullable
  public final IncludeHomeAlbumCoverBinding album4;

  @Nullable
  public final IncludeHomeAlbumCoverBinding album5;

  @NonNull
  public final IncludeCommonItemTitleBinding title;

  private ItemHomeAlbumsBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeHomeAlbumCoverBinding album1, @NonNull IncludeHomeAlbumCoverBinding album2,
      @NonNull IncludeHomeAlbumCoverBinding album3, @Nullable IncludeHomeAlbumCoverBinding album4,
      @Nullable IncludeHomeAlbumCoverBinding album5, @NonNull IncludeCommonItemTitleBinding title) {
    this.rootView = rootView;
    this.album1 = album1;
    this.album2 = album2;
    this.album3 = album3;
    this.album4 = album4;
    this.album5 = album5;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_home_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAlbumsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error message;
    // album4 and album5 are optional.
    int id;
    missingId: {
      id = R.id.album1;
      View album1 = ViewBindings.findChildViewById(rootView, id);
      if (album1 == null) {
        break missingId;
      }
      // The raw child view is not kept; only the cover binding built from it is stored.
      IncludeHomeAlbumCoverBinding binding_album1 = IncludeHomeAlbumCoverBinding.bind(album1);

      id = R.id.album2;
      View album2 = ViewBindings.findChildViewById(rootView, id);
      if (album2 == null) {
        break missingId;
      }
      IncludeHomeAlbumCoverBinding binding_album2 = IncludeHomeAlbumCoverBinding.bind(album2);

      id = R.id.album3;
      View album3 = ViewBindings.findChildViewById(rootView, id);
      if (album3 == null) {
        break missingId;
      }
      IncludeHomeAlbumCoverBinding binding_album3 = IncludeHomeAlbumCoverBinding.bind(album3);

      // id is still updated for the optional views, but they never break out, so it is never
      // reported for them; the title step overwrites it before any later break.
      id = R.id.album4;
      View album4 = ViewBindings.findChildViewById(rootView, id);
      IncludeHomeAlbumCoverBinding binding_album4;
      if (album4 == null) {
        binding_album4 = null;
      } else {
        binding_album4 = IncludeHomeAlbumCoverBinding.bind(album4);
      }

      id = R.id.album5;
      View album5 = ViewBindings.findChildViewById(rootView, id);
      IncludeHomeAlbumCoverBinding binding_album5;
      if (album5 == null) {
        binding_album5 = null;
      } else {
        binding_album5 = IncludeHomeAlbumCoverBinding.bind(album5);
      }

      // Title is checked after the optional albums, so a layout with only album1 to album3 plus a
      // title binds with album4 and album5 null.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      IncludeCommonItemTitleBinding binding_title = IncludeCommonItemTitleBinding.bind(title);

      return new ItemHomeAlbumsBinding((ConstraintLayout) rootView, binding_album1, binding_album2,
          binding_album3, binding_album4, binding_album5, binding_title);
    }
    // Reached only by a break: a missing album2 leaves id at R.id.album2, so the message names
    // that entry even if title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
