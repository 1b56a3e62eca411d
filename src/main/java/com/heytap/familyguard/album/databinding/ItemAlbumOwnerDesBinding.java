/*
 * Binds the item_album_owner_des layout, whose root is a single AppCompatTextView. That root
 * serves both as getRoot and as tvOwnerDes. bind performs no ID lookups, so it cannot fail with a
 * missing-ID error.
 */
package com.heytap.familyguard.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.album.R;

import java.util.Objects;

public final class ItemAlbumOwnerDesBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvOwnerDes;

  private ItemAlbumOwnerDesBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvOwnerDes) {
    this.rootView = rootView;
    this.tvOwnerDes = tvOwnerDes;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumOwnerDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumOwnerDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_owner_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumOwnerDesBinding bind(@NonNull View rootView) {
    // A null root throws a NullPointerException with the message "rootView", before the cast.
    Objects.requireNonNull(rootView, "rootView");

    // The root view itself is the tvOwnerDes text view.
    AppCompatTextView tvOwnerDes = (AppCompatTextView) rootView;

    // The same text view fills both constructor arguments, so rootView and tvOwnerDes are the same
    // instance. A root of another type fails at the cast above with ClassCastException.
    return new ItemAlbumOwnerDesBinding(tvOwnerDes, tvOwnerDes);
  }
}
