/*
 * Holds typed references for the include_home_loading_album_cover layout. It has three rounded
 * containers, each with a numbered PlaceholderView, and three views that share ids with the album
 * cover layout. inflate always inflates detached, optionally attaches the root to the parent, then
 * calls bind. bind performs nine ID lookups in field order and builds the binding only if every
 * one succeeds. Otherwise it throws, naming the first ID that was not found.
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
import com.heytap.familyguard.common.widget.PlaceholderView;
import com.heytap.familyguard.common.widget.RoundCornerFrameLayout;

public final class IncludeHomeLoadingAlbumCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three containers are numbered 1 to 3 to match pvAnim1 to pvAnim3. Each is looked up
   * separately, so removing any one from the layout breaks bind.
   */
  @NonNull
  public final RoundCornerFrameLayout emptyAnimContainer1;

  @NonNull
  public final RoundCornerFrameLayout emptyAnimContainer2;

  @NonNull
  public final RoundCornerFrameLayout emptyAnimContainer3;

  /**
   * This field, like tvAlbumName and tvPhotoCount, is typed only as View. Callers get View methods
   * without a cast, even though IncludeHomeAlbumCoverBinding types fields of the same names more
   * narrowly.
   */
  @NonNull
  public final View ivThumb;

  @NonNull
  public final PlaceholderView pvAnim1;

  @NonNull
  public final PlaceholderView pvAnim2;

  @NonNull
  public final PlaceholderView pvAnim3;

  @NonNull
  public final View tvAlbumName;

  @NonNull
  public final View tvPhotoCount;

  /**
   * All ten arguments are non-null by the time bind calls this. The constructor only stores them.
   */
  private IncludeHomeLoadingAlbumCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundCornerFrameLayout emptyAnimContainer1,
      @NonNull RoundCornerFrameLayout emptyAnimContainer2,
      @NonNull RoundCornerFrameLayout emptyAnimContainer3, @NonNull View ivThumb,
      @NonNull PlaceholderView pvAnim1, @NonNull PlaceholderView pvAnim2,
      @NonNull PlaceholderView pvAnim3, @NonNull View tvAlbumName, @NonNull View tvPhotoCount) {
    this.rootView = rootView;
    this.emptyAnimContainer1 = emptyAnimContainer1;
    this.emptyAnimContainer2 = emptyAnimContainer2;
    this.emptyAnimContainer3 = emptyAnimContainer3;
    this.ivThumb = ivThumb;
    this.pvAnim1 = pvAnim1;
    this.pvAnim2 = pvAnim2;
    this.pvAnim3 = pvAnim3;
    this.tvAlbumName = tvAlbumName;
    this.tvPhotoCount = tvPhotoCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHomeLoadingAlbumCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHomeLoadingAlbumCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind sees the layout root. addView then runs only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_home_loading_album_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHomeLoadingAlbumCoverBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that lookup's ID. For example, if pvAnim2 and
    // tvAlbumName are both absent, pvAnim2 is checked first and is the one reported.
    missingId: {
      id = R.id.emptyAnimContainer1;
      RoundCornerFrameLayout emptyAnimContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyAnimContainer1 == null) {
        break missingId;
      }

      id = R.id.emptyAnimContainer2;
      RoundCornerFrameLayout emptyAnimContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyAnimContainer2 == null) {
        break missingId;
      }

      id = R.id.emptyAnimContainer3;
      RoundCornerFrameLayout emptyAnimContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (emptyAnimContainer3 == null) {
        break missingId;
      }

      // A plain View lookup succeeds for any view type carrying this ID, so only its absence can
      // fail here.
      id = R.id.ivThumb;
      View ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.pvAnim1;
      PlaceholderView pvAnim1 = ViewBindings.findChildViewById(rootView, id);
      if (pvAnim1 == null) {
        break missingId;
      }

      id = R.id.pvAnim2;
      PlaceholderView pvAnim2 = ViewBindings.findChildViewById(rootView, id);
      if (pvAnim2 == null) {
        break missingId;
      }

      id = R.id.pvAnim3;
      PlaceholderView pvAnim3 = ViewBindings.findChildViewById(rootView, id);
      if (pvAnim3 == null) {
        break missingId;
      }

      // These last two lookups also accept any view type, unlike the typed lookups above.
      id = R.id.tvAlbumName;
      View tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      View tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine lookups pass. A root of another
      // type then fails with ClassCastException.
      return new IncludeHomeLoadingAlbumCoverBinding((ConstraintLayout) rootView,
          emptyAnimContainer1, emptyAnimContainer2, emptyAnimContainer3, ivThumb, pvAnim1, pvAnim2,
          pvAnim3, tvAlbumName, tvPhotoCount);
    }
    // The resource name makes the message readable, which helps tell apart the three similarly
    // numbered container and placeholder IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
