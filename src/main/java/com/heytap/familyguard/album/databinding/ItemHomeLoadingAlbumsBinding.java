/*
 * Gives typed access to a ConstraintLayout-rooted layout with up to five loading-cover includes
 * and a title include, each wrapped in a nested binding. Both inflate overloads inflate the layout
 * without attaching, optionally add it to parent, and pass it to bind. bind requires album1 to
 * album3 and title and throws naming the first one missing. It treats album4 and album5 as
 * optional and stores null for whichever is absent.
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

public final class ItemHomeLoadingAlbumsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like album2 and album3, this is non-null whenever bind returns, because a missing view aborts
   * binding.
   */
  @NonNull
  public final IncludeHomeLoadingAlbumCoverBinding album1;

  @NonNull
  public final IncludeHomeLoadingAlbumCoverBinding album2;

  @NonNull
  public final IncludeHomeLoadingAlbumCoverBinding album3;

  /**
   * Optional: null when the root holds no album4 view; album5 works the same way.
   */
  @Nullable
  public final IncludeHomeLoadingAlbumCoverBinding album4;

  @Nullable
  public final IncludeHomeLoadingAlbumCoverBinding album5;

  @NonNull
  public final IncludeCommonItemTitleBinding title;

  private ItemHomeLoadingAlbumsBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeHomeLoadingAlbumCoverBinding album1,
      @NonNull IncludeHomeLoadingAlbumCoverBinding album2,
      @NonNull IncludeHomeLoadingAlbumCoverBinding album3,
      @Nullable IncludeHomeLoadingAlbumCoverBinding album4,
      @Nullable IncludeHomeLoadingAlbumCoverBinding album5,
      @NonNull IncludeCommonItemTitleBinding title) {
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
  public static ItemHomeLoadingAlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLoadingAlbumsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a true attachToParent requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_home_loading_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLoadingAlbumsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error message;
    // album4 and album5 are optional.
    int id;
    missingId: {
      id = R.id.album1;
      View album1 = ViewBindings.findChildViewById(rootView, id);
      if (album1 == null) {
        break missingId;
      }
      // Each required slot is wrapped right after its null check, so wrapping runs in the same
      // order as the checks.
      IncludeHomeLoadingAlbumCoverBinding binding_album1 = IncludeHomeLoadingAlbumCoverBinding.bind(album1);

      id = R.id.album2;
      View album2 = ViewBindings.findChildViewById(rootView, id);
      if (album2 == null) {
        break missingId;
      }
      IncludeHomeLoadingAlbumCoverBinding binding_album2 = IncludeHomeLoadingAlbumCoverBinding.bind(album2);

      id = R.id.album3;
      View album3 = ViewBindings.findChildViewById(rootView, id);
      if (album3 == null) {
        break missingId;
      }
      IncludeHomeLoadingAlbumCoverBinding binding_album3 = IncludeHomeLoadingAlbumCoverBinding.bind(album3);

      // An absent optional slot is recorded as null instead of breaking out, so a layout with only
      // three cover views still binds.
      id = R.id.album4;
      View album4 = ViewBindings.findChildViewById(rootView, id);
      IncludeHomeLoadingAlbumCoverBinding binding_album4;
      if (album4 == null) {
        binding_album4 = null;
      } else {
        binding_album4 = IncludeHomeLoadingAlbumCoverBinding.bind(album4);
      }

      id = R.id.album5;
      View album5 = ViewBindings.findChildViewById(rootView, id);
      IncludeHomeLoadingAlbumCoverBinding binding_album5;
      if (album5 == null) {
        binding_album5 = null;
      } else {
        binding_album5 = IncludeHomeLoadingAlbumCoverBinding.bind(album5);
      }

      // Title comes last; if it is missing, the three required cover bindings already built are
      // discarded with the exception.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      IncludeCommonItemTitleBinding binding_title = IncludeCommonItemTitleBinding.bind(title);

      // The root is cast to ConstraintLayout only here, after every required lookup has passed.
      return new ItemHomeLoadingAlbumsBinding((ConstraintLayout) rootView, binding_album1,
          binding_album2, binding_album3, binding_album4, binding_album5, binding_title);
    }
    // Worked case: album1 to album3 present, album4 and album5 absent, title absent; id ends at
    // R.id.title, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
