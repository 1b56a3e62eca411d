/*
 * Binds the image picker screen's layout to typed final references, covering its album chooser,
 * image and album lists, loading view and empty-state views. The shared app bar is an included
 * layout: bind finds its root as a plain View and wraps it in its own nested binding, which is
 * what the holder exposes. Both inflate overloads funnel into bind, which resolves children in
 * declaration order and throws NullPointerException naming the first one missing. Nothing is
 * assigned until every lookup has passed.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.album.R;
import com.heytap.familyguard.common.databinding.CommonAppbarLayoutBinding;
import com.heytap.familyguard.common.widget.LoadingView;
import com.oplus.anim.EffectiveAnimationView;

public final class ActivityImagePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnChangeAlbum;

  /**
   * Holds a nested binding for the included app bar rather than a view. Its views are reached
   * through this object's own fields.
   */
  @NonNull
  public final CommonAppbarLayoutBinding commonAppbarLayout;

  /**
   * A ConstraintLayout Group. Its visibility setting is applied to the views it references, so the
   * no-media views can be shown or hidden together.
   */
  @NonNull
  public final Group gNoMedia;

  @NonNull
  public final EffectiveAnimationView ivEmpty;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final COUIRecyclerView rvAlbums;

  @NonNull
  public final COUIRecyclerView rvImages;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final AppCompatTextView tvNoAlbum;

  @NonNull
  public final View vAlbumListBg;

  private ActivityImagePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnChangeAlbum,
      @NonNull CommonAppbarLayoutBinding commonAppbarLayout, @NonNull Group gNoMedia,
      @NonNull EffectiveAnimationView ivEmpty, @NonNull LoadingView loadingView,
      @NonNull COUIRecyclerView rvAlbums, @NonNull COUIRecyclerView rvImages,
      @NonNull TextView tvAlbumName, @NonNull AppCompatTextView tvNoAlbum,
      @NonNull View vAlbumListBg) {
    this.rootView = rootView;
    this.btnChangeAlbum = btnChangeAlbum;
    this.commonAppbarLayout = commonAppbarLayout;
    this.gNoMedia = gNoMedia;
    this.ivEmpty = ivEmpty;
    this.loadingView = loadingView;
    this.rvAlbums = rvAlbums;
    this.rvImages = rvImages;
    this.tvAlbumName = tvAlbumName;
    this.tvNoAlbum = tvNoAlbum;
    this.vAlbumListBg = vAlbumListBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent only contributes layout params, and the
    // explicit addView below does the attaching. attachToParent set to true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because the final return casts it. A lookup that fails
   * leaves id set to that view's ID, for example R.id.gNoMedia if the group is absent, and control
   * jumps past the return to the error path.
   */
  @NonNull
  public static ActivityImagePickerBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnChangeAlbum;
      AppCompatImageButton btnChangeAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAlbum == null) {
        break missingId;
      }

      id = R.id.commonAppbarLayout;
      // Looked up as a plain View because it is the root of an included layout, not a widget of a
      // known class.
      View commonAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonAppbarLayout == null) {
        break missingId;
      }
      // The nested binding is created right after the null check and before the remaining lookups,
      // so its own view resolution happens before gNoMedia and the later views are searched.
      CommonAppbarLayoutBinding binding_commonAppbarLayout = CommonAppbarLayoutBinding.bind(commonAppbarLayout);

      id = R.id.gNoMedia;
      Group gNoMedia = ViewBindings.findChildViewById(rootView, id);
      if (gNoMedia == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      EffectiveAnimationView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvAlbums;
      COUIRecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
        break missingId;
      }

      id = R.id.rvImages;
      COUIRecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvNoAlbum;
      AppCompatTextView tvNoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAlbum == null) {
        break missingId;
      }

      id = R.id.vAlbumListBg;
      View vAlbumListBg = ViewBindings.findChildViewById(rootView, id);
      if (vAlbumListBg == null) {
        break missingId;
      }

      return new ActivityImagePickerBinding((ConstraintLayout) rootView, btnChangeAlbum,
          binding_commonAppbarLayout, gNoMedia, ivEmpty, loadingView, rvAlbums, rvImages,
          tvAlbumName, tvNoAlbum, vAlbumListBg);
    }
    // Converts the failing ID into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
