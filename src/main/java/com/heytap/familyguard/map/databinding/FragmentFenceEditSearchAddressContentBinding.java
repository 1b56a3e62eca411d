/*
 * Binds the address-search content layout R.layout.fragment_fence_edit_search_address_content
 * under a FrameLayout root. inflate builds the tree, and bind looks up fourteen required children
 * in a fixed order, returning one holder whose public final fields replace findViewById calls. The
 * first child found missing ends binding with a NullPointerException naming its resource id, and
 * later children are not looked up. The root is not stored in a public field, so getRoot is the
 * way to reach it.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.searchview.COUISearchViewAnimate;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.map.R;
import com.oplus.anim.EffectiveAnimationView;

/**
 * Constructed only by bind, and all fields are set once and never reassigned.
 */
public final class FragmentFenceEditSearchAddressContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView checkNetState;

  @NonNull
  public final EffectiveAnimationView containerImg;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final COUIRecyclerView inputList;

  @NonNull
  public final ImageView ivAddressHe;

  @NonNull
  public final ImageView ivAddressMe;

  @NonNull
  public final LinearLayout llSearchAddressHe;

  @NonNull
  public final LinearLayout llSearchAddressMe;

  @NonNull
  public final LinearLayout llSearchContent;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final TextView tvAddressHe;

  @NonNull
  public final TextView tvAddressMe;

  @NonNull
  public final TextView tvNetworkNone;

  @NonNull
  public final COUISearchViewAnimate viewSearchView;

  /**
   * Takes the views in the same order that bind finds them and does no checks of its own.
   */
  private FragmentFenceEditSearchAddressContentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView checkNetState, @NonNull EffectiveAnimationView containerImg,
      @NonNull LinearLayout emptyContainer, @NonNull COUIRecyclerView inputList,
      @NonNull ImageView ivAddressHe, @NonNull ImageView ivAddressMe,
      @NonNull LinearLayout llSearchAddressHe, @NonNull LinearLayout llSearchAddressMe,
      @NonNull LinearLayout llSearchContent, @NonNull COUIToolbar toolbar,
      @NonNull TextView tvAddressHe, @NonNull TextView tvAddressMe, @NonNull TextView tvNetworkNone,
      @NonNull COUISearchViewAnimate viewSearchView) {
    this.rootView = rootView;
    this.checkNetState = checkNetState;
    this.containerImg = containerImg;
    this.emptyContainer = emptyContainer;
    this.inputList = inputList;
    this.ivAddressHe = ivAddressHe;
    this.ivAddressMe = ivAddressMe;
    this.llSearchAddressHe = llSearchAddressHe;
    this.llSearchAddressMe = llSearchAddressMe;
    this.llSearchContent = llSearchContent;
    this.toolbar = toolbar;
    this.tvAddressHe = tvAddressHe;
    this.tvAddressMe = tvAddressMe;
    this.tvNetworkNone = tvNetworkNone;
    this.viewSearchView = viewSearchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not applied and nothing is attached.
   */
  @NonNull
  public static FragmentFenceEditSearchAddressContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFenceEditSearchAddressContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is what bind receives.
    // Passing true for attachToParent requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_fence_edit_search_address_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any view tree that has these ids, not only on one built by inflate. The root must be
   * a FrameLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentFenceEditSearchAddressContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order. For example, a tree that lacks only tv_network_none passes the
    // first twelve checks, then breaks at that check, and the message names tv_network_none while
    // view_search_view is never searched.
    missingId: {
      id = R.id.check_net_state;
      // findChildViewById searches below the root, not the root itself, and returns null on a
      // miss, which the check turns into a break.
      TextView checkNetState = ViewBindings.findChildViewById(rootView, id);
      if (checkNetState == null) {
        break missingId;
      }

      id = R.id.container_img;
      // The generic lookup casts to the declared type at this assignment, so a view of another
      // type under this id throws ClassCastException rather than the missing-view
      // NullPointerException. The same holds for every lookup here.
      EffectiveAnimationView containerImg = ViewBindings.findChildViewById(rootView, id);
      if (containerImg == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.input_list;
      COUIRecyclerView inputList = ViewBindings.findChildViewById(rootView, id);
      if (inputList == null) {
        break missingId;
      }

      id = R.id.iv_address_he;
      ImageView ivAddressHe = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressHe == null) {
        break missingId;
      }

      id = R.id.iv_address_me;
      ImageView ivAddressMe = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressMe == null) {
        break missingId;
      }

      id = R.id.ll_search_address_he;
      LinearLayout llSearchAddressHe = ViewBindings.findChildViewById(rootView, id);
      if (llSearchAddressHe == null) {
        break missingId;
      }

      id = R.id.ll_search_address_me;
      LinearLayout llSearchAddressMe = ViewBindings.findChildViewById(rootView, id);
      if (llSearchAddressMe == null) {
        break missingId;
      }

      id = R.id.ll_search_content;
      LinearLayout llSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_address_he;
      TextView tvAddressHe = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressHe == null) {
        break missingId;
      }

      id = R.id.tv_address_me;
      TextView tvAddressMe = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressMe == null) {
        break missingId;
      }

      id = R.id.tv_network_none;
      TextView tvNetworkNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkNone == null) {
        break missingId;
      }

      id = R.id.view_search_view;
      COUISearchViewAnimate viewSearchView = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new FragmentFenceEditSearchAddressContentBinding((FrameLayout) rootView, checkNetState,
          containerImg, emptyContainer, inputList, ivAddressHe, ivAddressMe, llSearchAddressHe,
          llSearchAddressMe, llSearchContent, toolbar, tvAddressHe, tvAddressMe, tvNetworkNone,
          viewSearchView);
    }
    // id still holds the value of the failed lookup, because each step assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
