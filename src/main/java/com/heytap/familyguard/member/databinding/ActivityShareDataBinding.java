/*
 * Binds the activity_share_data layout: a RelativeLayout root with a COUIButton bt_next and a
 * FrameLayout fragment_container. inflate builds the view detached, optionally adds it to parent,
 * and calls bind. bind finds both children by ID and throws a NullPointerException naming the
 * first one absent.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.heytap.familyguard.member.R;

public final class ActivityShareDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final COUIButton btNext;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout root;

  private ActivityShareDataBinding(@NonNull RelativeLayout rootView,
      @NonNull COUIButton btNext, @NonNull FrameLayout fragmentContainer,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.fragmentContainer = fragmentContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDataBinding bind(@NonNull View rootView) {
    // Records the lookup in progress so the error path can name it.
    int id;
    // Each break leaves the block with id at the failed lookup and skips the return. If bt_next is
    // present but fragment_container is not, the message names fragment_container.
    missingId: {
      id = R.id.bt_next;
      COUIButton btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // There is no lookup for root: it is the root view itself, so root and getRoot() return the
      // same object.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ActivityShareDataBinding((RelativeLayout) rootView, btNext, fragmentContainer,
          root);
    }
    // The ID left from the failed lookup becomes its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
