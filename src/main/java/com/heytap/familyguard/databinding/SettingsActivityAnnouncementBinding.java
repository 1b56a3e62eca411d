/*
 * Binds the privacy announcement page. inflate builds the tree from
 * settings_activity_announcement, and bind collects six children under the CoordinatorLayout root.
 * One child, permission_used, is an included layout that is bound through
 * TablePrivacyDevicePermissionBinding.bind, so its own views are reached via the nested binding.
 * The remaining text views and the scroll view are exposed as public fields.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.heytap.familyguard.R;

/**
 * Binding for settings_activity_announcement, the first version of the privacy policy page: the
 * scrolling text, the parts that are filled in at run time and the included table of device
 * permissions.
 */
public final class SettingsActivityAnnouncementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding rather than a raw view; the binding is built from the permission_used
   * child during bind.
   */
  @NonNull
  public final TablePrivacyDevicePermissionBinding permissionUsed;

  @NonNull
  public final TextView privacyPolicyDevicePermissionsPart11;

  @NonNull
  public final TextView privacyPolicyInfoCollectPart13;

  @NonNull
  public final TextView privacyPolicyInfoCollectPart37;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvContentPart5;

  /**
   * Called only from bind, after every lookup and the nested bind have completed.
   */
  private SettingsActivityAnnouncementBinding(@NonNull CoordinatorLayout rootView, @NonNull TablePrivacyDevicePermissionBinding permissionUsed, @NonNull TextView privacyPolicyDevicePermissionsPart11, @NonNull TextView privacyPolicyInfoCollectPart13, @NonNull TextView privacyPolicyInfoCollectPart37, @NonNull ScrollView scrollView, @NonNull TextView tvContentPart5) {
    this.rootView = rootView;
    this.permissionUsed = permissionUsed;
    this.privacyPolicyDevicePermissionsPart11 = privacyPolicyDevicePermissionsPart11;
    this.privacyPolicyInfoCollectPart13 = privacyPolicyInfoCollectPart13;
    this.privacyPolicyInfoCollectPart37 = privacyPolicyInfoCollectPart37;
    this.scrollView = scrollView;
    this.tvContentPart5 = tvContentPart5;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsActivityAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView, so bind receives the layout root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_activity_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsActivityAnnouncementBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order listed below, and id is set before each lookup so the error
    // path reports the first one that is missing.
    missingId: {
      id = R.id.permission_used;
      View permissionUsed = ViewBindings.findChildViewById(rootView, id);
      if (permissionUsed == null) {
        break missingId;
      }
      // Binds the included table immediately after finding it, using that child as the nested
      // root; the remaining lookups run only after this call returns.
      TablePrivacyDevicePermissionBinding binding_permissionUsed = TablePrivacyDevicePermissionBinding.bind(permissionUsed);

      id = R.id.privacy_policy_device_permissions_part1_1;
      TextView privacyPolicyDevicePermissionsPart11 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyDevicePermissionsPart11 == null) {
        break missingId;
      }

      id = R.id.privacy_policy_info_collect_part13;
      TextView privacyPolicyInfoCollectPart13 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyInfoCollectPart13 == null) {
        break missingId;
      }

      id = R.id.privacy_policy_info_collect_part37;
      TextView privacyPolicyInfoCollectPart37 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyInfoCollectPart37 == null) {
        break missingId;
      }

      // The ScrollView is found by id like the text views and is a child of the root, not the root
      // itself.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_content_part_5;
      TextView tvContentPart5 = ViewBindings.findChildViewById(rootView, id);
      if (tvContentPart5 == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root; any other root raises ClassCastException.
      return new SettingsActivityAnnouncementBinding((CoordinatorLayout) rootView, binding_permissionUsed, privacyPolicyDevicePermissionsPart11, privacyPolicyInfoCollectPart13, privacyPolicyInfoCollectPart37, scrollView, tvContentPart5);
    }
    // Turns the missing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
