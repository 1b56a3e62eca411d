/*
 * Turns the fragment_member_card_edit layout into views: a LinearLayout root with thirteen
 * children, made up of a constraint Flow helper, four ImageViews (one a ShapeableImageView), two
 * LinearLayouts, two RelativeLayouts and four TextViews. inflate builds the tree and passes the
 * root to bind. bind must find every child ID before the private constructor runs, so each public
 * field is non-null. Callers use the fields directly and getRoot() for the view to place in a
 * parent.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.heytap.familyguard.member.R;

public final class FragmentMemberCardEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Flow is a ConstraintLayout helper, but bind looks it up by ID like any other child, so it must
   * be present in the layout for bind to succeed.
   */
  @NonNull
  public final Flow chainFlow;

  @NonNull
  public final ImageView couiPreferenceWidgetJump;

  @NonNull
  public final ImageView ivDetailMemberAssistView;

  @NonNull
  public final ImageView ivDetailMemberCallView;

  /**
   * This is typed as ShapeableImageView rather than ImageView, so its shape-appearance and stroke
   * setters are reachable without a cast.
   */
  @NonNull
  public final ShapeableImageView ivMemberPhoto;

  @NonNull
  public final LinearLayout llMemberAssistView;

  @NonNull
  public final LinearLayout llMemberCallView;

  /**
   * This field has the ll prefix but is typed as RelativeLayout, as is llMemberInfo. Go by the
   * declared type when calling layout-specific methods.
   */
  @NonNull
  public final RelativeLayout llMemberImageInfo;

  @NonNull
  public final RelativeLayout llMemberInfo;

  @NonNull
  public final TextView tvDetailMemberAssistView;

  @NonNull
  public final TextView tvDetailMemberCallView;

  @NonNull
  public final TextView tvMemberInfoName;

  @NonNull
  public final TextView tvMemberName;

  /**
   * The constructor takes the root plus all thirteen views in field order. Only bind calls it, and
   * only after every lookup has succeeded.
   */
  private FragmentMemberCardEditBinding(@NonNull LinearLayout rootView, @NonNull Flow chainFlow,
      @NonNull ImageView couiPreferenceWidgetJump, @NonNull ImageView ivDetailMemberAssistView,
      @NonNull ImageView ivDetailMemberCallView, @NonNull ShapeableImageView ivMemberPhoto,
      @NonNull LinearLayout llMemberAssistView, @NonNull LinearLayout llMemberCallView,
      @NonNull RelativeLayout llMemberImageInfo, @NonNull RelativeLayout llMemberInfo,
      @NonNull TextView tvDetailMemberAssistView, @NonNull TextView tvDetailMemberCallView,
      @NonNull TextView tvMemberInfoName, @NonNull TextView tvMemberName) {
    this.rootView = rootView;
    this.chainFlow = chainFlow;
    this.couiPreferenceWidgetJump = couiPreferenceWidgetJump;
    this.ivDetailMemberAssistView = ivDetailMemberAssistView;
    this.ivDetailMemberCallView = ivDetailMemberCallView;
    this.ivMemberPhoto = ivMemberPhoto;
    this.llMemberAssistView = llMemberAssistView;
    this.llMemberCallView = llMemberCallView;
    this.llMemberImageInfo = llMemberImageInfo;
    this.llMemberInfo = llMemberInfo;
    this.tvDetailMemberAssistView = tvDetailMemberAssistView;
    this.tvDetailMemberCallView = tvDetailMemberCallView;
    this.tvMemberInfoName = tvMemberInfoName;
    this.tvMemberName = tvMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only supplies layout params. Attaching happens
    // below and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_member_card_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberCardEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in alphabetical order of ID, with chain_flow first and tv_member_name last. Each
    // sets id before searching, so a failure breaks out with id naming the view just tried.
    missingId: {
      id = R.id.chain_flow;
      Flow chainFlow = ViewBindings.findChildViewById(rootView, id);
      if (chainFlow == null) {
        break missingId;
      }

      id = R.id.coui_preference_widget_jump;
      ImageView couiPreferenceWidgetJump = ViewBindings.findChildViewById(rootView, id);
      if (couiPreferenceWidgetJump == null) {
        break missingId;
      }

      id = R.id.iv_detail_member_assist_view;
      ImageView ivDetailMemberAssistView = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailMemberAssistView == null) {
        break missingId;
      }

      id = R.id.iv_detail_member_call_view;
      ImageView ivDetailMemberCallView = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailMemberCallView == null) {
        break missingId;
      }

      id = R.id.iv_member_photo;
      // findChildViewById is generic and returns the type of the receiving variable. A view with
      // this ID but of another type throws ClassCastException here instead of reaching the
      // missing-ID message.
      ShapeableImageView ivMemberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberPhoto == null) {
        break missingId;
      }

      id = R.id.ll_member_assist_view;
      LinearLayout llMemberAssistView = ViewBindings.findChildViewById(rootView, id);
      if (llMemberAssistView == null) {
        break missingId;
      }

      id = R.id.ll_member_call_view;
      LinearLayout llMemberCallView = ViewBindings.findChildViewById(rootView, id);
      if (llMemberCallView == null) {
        break missingId;
      }

      id = R.id.ll_member_image_info;
      RelativeLayout llMemberImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMemberImageInfo == null) {
        break missingId;
      }

      id = R.id.ll_member_info;
      RelativeLayout llMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMemberInfo == null) {
        break missingId;
      }

      id = R.id.tv_detail_member_assist_view;
      TextView tvDetailMemberAssistView = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailMemberAssistView == null) {
        break missingId;
      }

      id = R.id.tv_detail_member_call_view;
      TextView tvDetailMemberCallView = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailMemberCallView == null) {
        break missingId;
      }

      id = R.id.tv_member_info_name;
      TextView tvMemberInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberInfoName == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      // This runs only once all thirteen lookups have succeeded. The LinearLayout cast fails with
      // ClassCastException for any other root type.
      return new FragmentMemberCardEditBinding((LinearLayout) rootView, chainFlow,
          couiPreferenceWidgetJump, ivDetailMemberAssistView, ivDetailMemberCallView, ivMemberPhoto,
          llMemberAssistView, llMemberCallView, llMemberImageInfo, llMemberInfo,
          tvDetailMemberAssistView, tvDetailMemberCallView, tvMemberInfoName, tvMemberName);
    }
    // For example, if tv_member_info_name were absent, the eleven lookups before it would pass and
    // tv_member_name would never be checked. id would be R.id.tv_member_info_name, and the message
    // would be the fixed prefix plus that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
