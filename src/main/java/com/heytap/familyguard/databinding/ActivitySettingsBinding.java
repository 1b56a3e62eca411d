/*
 * Binds the activity_settings layout to typed fields: a LinearLayout root holding an animation
 * view, two group layouts and several text views. inflate builds the view tree without attaching
 * it, adds it to the parent if asked, then passes it to bind. bind looks up each required child by
 * id in a fixed order and throws at the first one absent, so a returned binding has every field
 * non-null. mainCardTitleFollowerNameContainer is the root itself, not a looked-up child.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;
import com.oplus.anim.EffectiveAnimationView;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EffectiveAnimationView evSettingVersionUpdateLoading;

  @NonNull
  public final LinearLayout llAboutGroup;

  @NonNull
  public final LinearLayout llHelpGroup;

  @NonNull
  public final LinearLayout mainCardTitleFollowerNameContainer;

  @NonNull
  public final TextView tvSettingVersionName;

  @NonNull
  public final TextView tvSettingVersionNameTitle;

  @NonNull
  public final TextView tvSettingVersionUpdate;

  @NonNull
  public final TextView tvSettingsFamilyExit;

  @NonNull
  public final TextView tvSettingsFamilyGroupNameTitle;

  @NonNull
  public final TextView tvSettingsFamilyName;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull EffectiveAnimationView evSettingVersionUpdateLoading,
      @NonNull LinearLayout llAboutGroup, @NonNull LinearLayout llHelpGroup,
      @NonNull LinearLayout mainCardTitleFollowerNameContainer,
      @NonNull TextView tvSettingVersionName, @NonNull TextView tvSettingVersionNameTitle,
      @NonNull TextView tvSettingVersionUpdate, @NonNull TextView tvSettingsFamilyExit,
      @NonNull TextView tvSettingsFamilyGroupNameTitle, @NonNull TextView tvSettingsFamilyName) {
    this.rootView = rootView;
    this.evSettingVersionUpdateLoading = evSettingVersionUpdateLoading;
    this.llAboutGroup = llAboutGroup;
    this.llHelpGroup = llHelpGroup;
    this.mainCardTitleFollowerNameContainer = mainCardTitleFollowerNameContainer;
    this.tvSettingVersionName = tvSettingVersionName;
    this.tvSettingVersionNameTitle = tvSettingVersionNameTitle;
    this.tvSettingVersionUpdate = tvSettingVersionUpdate;
    this.tvSettingsFamilyExit = tvSettingsFamilyExit;
    this.tvSettingsFamilyGroupNameTitle = tvSettingsFamilyGroupNameTitle;
    this.tvSettingsFamilyName = tvSettingsFamilyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root gets no parent-derived layout params and the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step stores the resource id in id before its lookup, so a break leaves id naming the
    // absent view. For example, if ll_help_group is missing, the first two lookups succeed, id
    // equals R.id.ll_help_group at the break, and the thrown message names that id.
    missingId: {
      id = R.id.ev_setting_version_update_loading;
      // findChildViewById searches rootView's descendants and returns null when no view has this
      // id; the result type is taken from the variable it is assigned to.
      EffectiveAnimationView evSettingVersionUpdateLoading = ViewBindings.findChildViewById(rootView, id);
      if (evSettingVersionUpdateLoading == null) {
        break missingId;
      }

      id = R.id.ll_about_group;
      LinearLayout llAboutGroup = ViewBindings.findChildViewById(rootView, id);
      if (llAboutGroup == null) {
        break missingId;
      }

      id = R.id.ll_help_group;
      LinearLayout llHelpGroup = ViewBindings.findChildViewById(rootView, id);
      if (llHelpGroup == null) {
        break missingId;
      }

      // The layout's root carries this id, so the root is reused here with no null check. A root
      // that is not a LinearLayout fails at this cast with ClassCastException.
      LinearLayout mainCardTitleFollowerNameContainer = (LinearLayout) rootView;

      id = R.id.tv_setting_version_name;
      TextView tvSettingVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingVersionName == null) {
        break missingId;
      }

      id = R.id.tv_setting_version_name_title;
      TextView tvSettingVersionNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingVersionNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_setting_version_update;
      TextView tvSettingVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingVersionUpdate == null) {
        break missingId;
      }

      id = R.id.tv_settings_family_exit;
      TextView tvSettingsFamilyExit = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsFamilyExit == null) {
        break missingId;
      }

      id = R.id.tv_settings_family_group_name_title;
      TextView tvSettingsFamilyGroupNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsFamilyGroupNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_settings_family_name;
      TextView tvSettingsFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsFamilyName == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((LinearLayout) rootView, evSettingVersionUpdateLoading,
          llAboutGroup, llHelpGroup, mainCardTitleFollowerNameContainer, tvSettingVersionName,
          tvSettingVersionNameTitle, tvSettingVersionUpdate, tvSettingsFamilyExit,
          tvSettingsFamilyGroupNameTitle, tvSettingsFamilyName);
    }
    // Reached only through a break. getResourceName turns the stored id into its
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
