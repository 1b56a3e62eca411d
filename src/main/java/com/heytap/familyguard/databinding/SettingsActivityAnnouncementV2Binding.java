/*
 * Gives typed access to the views of the settings_activity_announcement_v2 layout, so callers do
 * not need their own id lookups or casts. Callers get an instance from one of the two inflate
 * methods, which inflate the layout and pass its root to bind, or they call bind directly on a
 * root they already hold. bind looks up every required id in a fixed order and wraps the
 * permission_used view in a nested TablePrivacyDevicePermissionBinding. It builds the object only
 * when every lookup succeeds; otherwise it throws, naming the first id it could not find. Every
 * field is final and set once in the private constructor, so an instance does not change after
 * bind returns.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Here the root type is
 * narrowed to CoordinatorLayout, which matches the cast bind applies before construction.
 */
public final class SettingsActivityAnnouncementV2Binding implements ViewBinding {
  /**
   * This is the view that was handed to bind itself, not a child found by id. It stays private and
   * is exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding rather than a View. The inner views of the included permission table
   * are reached through this object, and its root is the view with id permission_used.
   */
  @NonNull
  public final TablePrivacyDevicePermissionBinding permissionUsed;

  @NonNull
  public final TextView privacyChildProtectTips;

  /**
   * This is the only LinearLayout field; every other child field is a TextView except scrollView,
   * and bind's generic lookups infer these types from the local variables.
   */
  @NonNull
  public final LinearLayout privacyContainer;

  @NonNull
  public final TextView privacyHelpYouKnown;

  @NonNull
  public final TextView privacyInfoProtect1Tips;

  @NonNull
  public final TextView privacyInfoProtect2Tips;

  @NonNull
  public final TextView privacyObjectPower1Tips;

  @NonNull
  public final TextView privacyObjectPower3Tips;

  @NonNull
  public final TextView privacyObjectPower4Tips;

  @NonNull
  public final TextView privacyObjectPower7Tips;

  @NonNull
  public final TextView privacyObjectPower8Tips;

  @NonNull
  public final TextView privacyObjectPowerTips;

  @NonNull
  public final TextView privacyPersonalInfo11Part1Tip1;

  @NonNull
  public final TextView privacyPersonalInfo11Part2;

  @NonNull
  public final TextView privacyPersonalInfo11Part3;

  @NonNull
  public final TextView privacyPersonalInfo12Tips;

  @NonNull
  public final TextView privacyPersonalInfo13Tips;

  @NonNull
  public final TextView privacyPersonalInfo210Detail;

  @NonNull
  public final TextView privacyPersonalInfo21Part;

  @NonNull
  public final TextView privacyPersonalInfo21Title;

  @NonNull
  public final TextView privacyPersonalInfo26Detail;

  @NonNull
  public final TextView privacyPersonalInfo28Part1;

  @NonNull
  public final TextView privacyPersonalInfo29Detail;

  @NonNull
  public final TextView privacyPersonalInfo2Tips;

  @NonNull
  public final TextView privacyPersonalInfo3Tp;

  @NonNull
  public final TextView privacyPersonalInfo4Permission;

  @NonNull
  public final TextView privacyPersonalInfo5Other;

  @NonNull
  public final TextView privacyPrivacyContactTips;

  @NonNull
  public final TextView privacyPrivacyExplainTips;

  @NonNull
  public final TextView privacyPrivacyOtherTips;

  @NonNull
  public final TextView privacyPrivacyUpdate1Tips;

  @NonNull
  public final TextView privacyPrivacyUpdate2Tips;

  @NonNull
  public final TextView privacySaveInfo2Time;

  @NonNull
  public final TextView privacyThirdServiceTips;

  @NonNull
  public final TextView privacyThirdServiceTipsIndent;

  @NonNull
  public final TextView privacyTrackTip;

  @NonNull
  public final TextView privacyUseInfo21Tips;

  @NonNull
  public final TextView privacyUseInfo22Tips;

  @NonNull
  public final TextView privacyUseInfo23Tips;

  @NonNull
  public final TextView privacyUseInfo24Tips;

  @NonNull
  public final TextView privacyUseInfo2Share;

  @NonNull
  public final TextView privacyUseInfo3TransferTip;

  @NonNull
  public final TextView privacyUseInfo4DisclosureTip;

  /**
   * Its id is R.id.scrollView in camel case, unlike the snake_case ids of the other fields, so the
   * field name matches the id without conversion.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvDownload;

  /**
   * Not the same view as tvInfoTip1 below: this one comes from id tv_info1_tip and that one from
   * tv_info_tip1, so the two are easy to swap by mistake.
   */
  @NonNull
  public final TextView tvInfo1Tip;

  @NonNull
  public final TextView tvInfoTip1;

  @NonNull
  public final TextView tvIntroContent;

  @NonNull
  public final TextView tvSpecialTips;

  @NonNull
  public final TextView tvUpdateContent;

  private SettingsActivityAnnouncementV2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull TablePrivacyDevicePermissionBinding permissionUsed,
      @NonNull TextView privacyChildProtectTips, @NonNull LinearLayout privacyContainer,
      @NonNull TextView privacyHelpYouKnown, @NonNull TextView privacyInfoProtect1Tips,
      @NonNull TextView privacyInfoProtect2Tips, @NonNull TextView privacyObjectPower1Tips,
      @NonNull TextView privacyObjectPower3Tips, @NonNull TextView privacyObjectPower4Tips,
      @NonNull TextView privacyObjectPower7Tips, @NonNull TextView privacyObjectPower8Tips,
      @NonNull TextView privacyObjectPowerTips, @NonNull TextView privacyPersonalInfo11Part1Tip1,
      @NonNull TextView privacyPersonalInfo11Part2, @NonNull TextView privacyPersonalInfo11Part3,
      @NonNull TextView privacyPersonalInfo12Tips, @NonNull TextView privacyPersonalInfo13Tips,
      @NonNull TextView privacyPersonalInfo210Detail, @NonNull TextView privacyPersonalInfo21Part,
      @NonNull TextView privacyPersonalInfo21Title, @NonNull TextView privacyPersonalInfo26Detail,
      @NonNull TextView privacyPersonalInfo28Part1, @NonNull TextView privacyPersonalInfo29Detail,
      @NonNull TextView privacyPersonalInfo2Tips, @NonNull TextView privacyPersonalInfo3Tp,
      @NonNull TextView privacyPersonalInfo4Permission,
      @NonNull TextView privacyPersonalInfo5Other,
      @NonNull TextView privacyPrivacyContactTips, @NonNull TextView privacyPrivacyExplainTips,
      @NonNull TextView privacyPrivacyOtherTips, @NonNull TextView privacyPrivacyUpdate1Tips,
      @NonNull TextView privacyPrivacyUpdate2Tips, @NonNull TextView privacySaveInfo2Time,
      @NonNull TextView privacyThirdServiceTips, @NonNull TextView privacyThirdServiceTipsIndent,
      @NonNull TextView privacyTrackTip, @NonNull TextView privacyUseInfo21Tips,
      @NonNull TextView privacyUseInfo22Tips, @NonNull TextView privacyUseInfo23Tips,
      @NonNull TextView privacyUseInfo24Tips, @NonNull TextView privacyUseInfo2Share,
      @NonNull TextView privacyUseInfo3TransferTip,
      @NonNull TextView privacyUseInfo4DisclosureTip, @NonNull ScrollView scrollView,
      @NonNull TextView tvContentTitle, @NonNull TextView tvDownload,
      @NonNull TextView tvInfo1Tip, @NonNull TextView tvInfoTip1, @NonNull TextView tvIntroContent,
      @NonNull TextView tvSpecialTips, @NonNull TextView tvUpdateContent) {
    // These are plain stores with no checks, since bind has already rejected null for every view.
    this.rootView = rootView;
    this.permissionUsed = permissionUsed;
    this.privacyChildProtectTips = privacyChildProtectTips;
    this.privacyContainer = privacyContainer;
    this.privacyHelpYouKnown = privacyHelpYouKnown;
    this.privacyInfoProtect1Tips = privacyInfoProtect1Tips;
    this.privacyInfoProtect2Tips = privacyInfoProtect2Tips;
    this.privacyObjectPower1Tips = privacyObjectPower1Tips;
    this.privacyObjectPower3Tips = privacyObjectPower3Tips;
    this.privacyObjectPower4Tips = privacyObjectPower4Tips;
    this.privacyObjectPower7Tips = privacyObjectPower7Tips;
    this.privacyObjectPower8Tips = privacyObjectPower8Tips;
    this.privacyObjectPowerTips = privacyObjectPowerTips;
    this.privacyPersonalInfo11Part1Tip1 = privacyPersonalInfo11Part1Tip1;
    this.privacyPersonalInfo11Part2 = privacyPersonalInfo11Part2;
    this.privacyPersonalInfo11Part3 = privacyPersonalInfo11Part3;
    this.privacyPersonalInfo12Tips = privacyPersonalInfo12Tips;
    this.privacyPersonalInfo13Tips = privacyPersonalInfo13Tips;
    this.privacyPersonalInfo210Detail = privacyPersonalInfo210Detail;
    this.privacyPersonalInfo21Part = privacyPersonalInfo21Part;
    this.privacyPersonalInfo21Title = privacyPersonalInfo21Title;
    this.privacyPersonalInfo26Detail = privacyPersonalInfo26Detail;
    this.privacyPersonalInfo28Part1 = privacyPersonalInfo28Part1;
    this.privacyPersonalInfo29Detail = privacyPersonalInfo29Detail;
    this.privacyPersonalInfo2Tips = privacyPersonalInfo2Tips;
    this.privacyPersonalInfo3Tp = privacyPersonalInfo3Tp;
    this.privacyPersonalInfo4Permission = privacyPersonalInfo4Permission;
    this.privacyPersonalInfo5Other = privacyPersonalInfo5Other;
    this.privacyPrivacyContactTips = privacyPrivacyContactTips;
    this.privacyPrivacyExplainTips = privacyPrivacyExplainTips;
    this.privacyPrivacyOtherTips = privacyPrivacyOtherTips;
    this.privacyPrivacyUpdate1Tips = privacyPrivacyUpdate1Tips;
    this.privacyPrivacyUpdate2Tips = privacyPrivacyUpdate2Tips;
    this.privacySaveInfo2Time = privacySaveInfo2Time;
    this.privacyThirdServiceTips = privacyThirdServiceTips;
    this.privacyThirdServiceTipsIndent = privacyThirdServiceTipsIndent;
    this.privacyTrackTip = privacyTrackTip;
    this.privacyUseInfo21Tips = privacyUseInfo21Tips;
    this.privacyUseInfo22Tips = privacyUseInfo22Tips;
    this.privacyUseInfo23Tips = privacyUseInfo23Tips;
    this.privacyUseInfo24Tips = privacyUseInfo24Tips;
    this.privacyUseInfo2Share = privacyUseInfo2Share;
    this.privacyUseInfo3TransferTip = privacyUseInfo3TransferTip;
    this.privacyUseInfo4DisclosureTip = privacyUseInfo4DisclosureTip;
    this.scrollView = scrollView;
    this.tvContentTitle = tvContentTitle;
    this.tvDownload = tvDownload;
    this.tvInfo1Tip = tvInfo1Tip;
    this.tvInfoTip1 = tvInfoTip1;
    this.tvIntroContent = tvIntroContent;
    this.tvSpecialTips = tvSpecialTips;
    this.tvUpdateContent = tvUpdateContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout on every call, the one the instance was built from.
    return rootView;
  }

  /**
   * Uses no parent and does not attach. The layout's root therefore gets no layout params from a
   * parent, which suits callers such as an activity that pass the root to setContentView.
   */
  @NonNull
  public static SettingsActivityAnnouncementV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the parent.addView branch in the
    // three-argument overload is never reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, the code calls
   * parent.addView, so a null parent would fail there.
   */
  @NonNull
  public static SettingsActivityAnnouncementV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on every call, even when the caller wants attachment. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind would then search
    // and cast the wrong view. parent is still passed so that the root's layout params are
    // generated for it.
    View root = inflater.inflate(R.layout.settings_activity_announcement_v2, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout's own root while still
      // placing it in the caller's parent.
      parent.addView(root);
    }
    // Any missing view makes bind throw, and by then root may already be added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, a CoordinatorLayout. If a required child is missing,
   * this throws NullPointerException; if the root is some other view type, the cast at the end
   * throws ClassCastException.
   */
  @NonNull
  public static SettingsActivityAnnouncementV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Each break leaves this labeled block and skips the return inside it, so the code after the
    // block runs only on failure. The label and the later String local share the name missingId,
    // which Java allows because labels live in a separate namespace.
    missingId: {
      // id is overwritten before each lookup and read only after a break, so at that point it
      // holds exactly the id whose lookup failed.
      id = R.id.permission_used;
      // findChildViewById is generic and takes its return type from the variable it is assigned
      // to. A view with the right id but the wrong class therefore fails with ClassCastException
      // at this line, not with the missing-view message below.
      View permissionUsed = ViewBindings.findChildViewById(rootView, id);
      if (permissionUsed == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's bind, and the constructor receives that
      // nested binding rather than the raw View.
      TablePrivacyDevicePermissionBinding binding_permissionUsed = TablePrivacyDevicePermissionBinding.bind(permissionUsed);

      id = R.id.privacy_child_protect_tips;
      TextView privacyChildProtectTips = ViewBindings.findChildViewById(rootView, id);
      if (privacyChildProtectTips == null) {
        break missingId;
      }

      // The inferred type here is LinearLayout, so the layout must keep this id on a LinearLayout
      // or a subclass of it.
      id = R.id.privacy_container;
      LinearLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.privacy_help_you_known;
      TextView privacyHelpYouKnown = ViewBindings.findChildViewById(rootView, id);
      if (privacyHelpYouKnown == null) {
        break missingId;
      }

      id = R.id.privacy_info_protect_1_tips;
      TextView privacyInfoProtect1Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyInfoProtect1Tips == null) {
        break missingId;
      }

      id = R.id.privacy_info_protect_2_tips;
      TextView privacyInfoProtect2Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyInfoProtect2Tips == null) {
        break missingId;
      }

      id = R.id.privacy_object_power_1_tips;
      TextView privacyObjectPower1Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyObjectPower1Tips == null) {
        break missingId;
      }

      id = R.id.privacy_object_power_3_tips;
      TextView privacyObjectPower3Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyObjectPower3Tips == null) {
        break missingId;
      }

      id = R.id.privacy_object_power_4_tips;
      TextView privacyObjectPower4Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyObjectPower4Tips == null) {
        break missingId;
      }

      id = R.id.privacy_object_power_7_tips;
      TextView privacyObjectPower7Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyObjectPower7Tips == null) {
        break missingId;
      }

      id = R.id.privacy_object_power_8_tips;
      TextView privacyObjectPower8Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyObjectPower8Tips == null) {
        break missingId;
      }

      id = R.id.privacy_object_power_tips;
      TextView privacyObjectPowerTips = ViewBindings.findChildViewById(rootView, id);
      if (privacyObjectPowerTips == null) {
        break missingId;
      }

      // Example: if the layout lacks privacy_personal_info_1_1_part1_tip1, id holds
      // R.id.privacy_personal_info_1_1_part1_tip1 when the break runs, none of the later lookups
      // run, and the exception message names this id's resource.
      id = R.id.privacy_personal_info_1_1_part1_tip1;
      TextView privacyPersonalInfo11Part1Tip1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo11Part1Tip1 == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_1_1_part2;
      TextView privacyPersonalInfo11Part2 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo11Part2 == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_1_1_part3;
      TextView privacyPersonalInfo11Part3 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo11Part3 == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_1_2_tips;
      TextView privacyPersonalInfo12Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo12Tips == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_1_3_tips;
      TextView privacyPersonalInfo13Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo13Tips == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_2_10_detail;
      TextView privacyPersonalInfo210Detail = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo210Detail == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_2_1_part;
      TextView privacyPersonalInfo21Part = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo21Part == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_2_1_title;
      TextView privacyPersonalInfo21Title = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo21Title == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_2_6_detail;
      TextView privacyPersonalInfo26Detail = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo26Detail == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_2_8_part1;
      TextView privacyPersonalInfo28Part1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo28Part1 == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_2_9_detail;
      TextView privacyPersonalInfo29Detail = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo29Detail == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_2_tips;
      TextView privacyPersonalInfo2Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo2Tips == null) {
        break missingId;
      }

      // The order of these lookups fixes which id is reported when several are missing: only the
      // earliest one in this sequence is ever named.
      id = R.id.privacy_personal_info_3_tp;
      TextView privacyPersonalInfo3Tp = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo3Tp == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_4_permission;
      TextView privacyPersonalInfo4Permission = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo4Permission == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_5_other;
      TextView privacyPersonalInfo5Other = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo5Other == null) {
        break missingId;
      }

      id = R.id.privacy_privacy_contact_tips;
      TextView privacyPrivacyContactTips = ViewBindings.findChildViewById(rootView, id);
      if (privacyPrivacyContactTips == null) {
        break missingId;
      }

      id = R.id.privacy_privacy_explain_tips;
      TextView privacyPrivacyExplainTips = ViewBindings.findChildViewById(rootView, id);
      if (privacyPrivacyExplainTips == null) {
        break missingId;
      }

      id = R.id.privacy_privacy_other_tips;
      TextView privacyPrivacyOtherTips = ViewBindings.findChildViewById(rootView, id);
      if (privacyPrivacyOtherTips == null) {
        break missingId;
      }

      id = R.id.privacy_privacy_update_1_tips;
      TextView privacyPrivacyUpdate1Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyPrivacyUpdate1Tips == null) {
        break missingId;
      }

      id = R.id.privacy_privacy_update_2_tips;
      TextView privacyPrivacyUpdate2Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyPrivacyUpdate2Tips == null) {
        break missingId;
      }

      id = R.id.privacy_save_info_2_time;
      TextView privacySaveInfo2Time = ViewBindings.findChildViewById(rootView, id);
      if (privacySaveInfo2Time == null) {
        break missingId;
      }

      id = R.id.privacy_third_service_tips;
      TextView privacyThirdServiceTips = ViewBindings.findChildViewById(rootView, id);
      if (privacyThirdServiceTips == null) {
        break missingId;
      }

      // Separate from privacy_third_service_tips above; both ids must be present, each on its own
      // TextView.
      id = R.id.privacy_third_service_tips_indent;
      TextView privacyThirdServiceTipsIndent = ViewBindings.findChildViewById(rootView, id);
      if (privacyThirdServiceTipsIndent == null) {
        break missingId;
      }

      id = R.id.privacy_track_tip;
      TextView privacyTrackTip = ViewBindings.findChildViewById(rootView, id);
      if (privacyTrackTip == null) {
        break missingId;
      }

      id = R.id.privacy_use_info_2_1_tips;
      TextView privacyUseInfo21Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyUseInfo21Tips == null) {
        break missingId;
      }

      id = R.id.privacy_use_info_2_2_tips;
      TextView privacyUseInfo22Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyUseInfo22Tips == null) {
        break missingId;
      }

      id = R.id.privacy_use_info_2_3_tips;
      TextView privacyUseInfo23Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyUseInfo23Tips == null) {
        break missingId;
      }

      id = R.id.privacy_use_info_2_4_tips;
      TextView privacyUseInfo24Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyUseInfo24Tips == null) {
        break missingId;
      }

      id = R.id.privacy_use_info_2_share;
      TextView privacyUseInfo2Share = ViewBindings.findChildViewById(rootView, id);
      if (privacyUseInfo2Share == null) {
        break missingId;
      }

      id = R.id.privacy_use_info_3_transfer_tip;
      TextView privacyUseInfo3TransferTip = ViewBindings.findChildViewById(rootView, id);
      if (privacyUseInfo3TransferTip == null) {
        break missingId;
      }

      id = R.id.privacy_use_info_4_disclosure_tip;
      TextView privacyUseInfo4DisclosureTip = ViewBindings.findChildViewById(rootView, id);
      if (privacyUseInfo4DisclosureTip == null) {
        break missingId;
      }

      // The inferred type here is ScrollView, so this id must sit on a ScrollView or a subclass of
      // it.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_info1_tip;
      TextView tvInfo1Tip = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo1Tip == null) {
        break missingId;
      }

      // This is tv_info_tip1, not the tv_info1_tip looked up just before, and each needs its own
      // view in the layout.
      id = R.id.tv_info_tip1;
      TextView tvInfoTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTip1 == null) {
        break missingId;
      }

      id = R.id.tv_intro_content;
      TextView tvIntroContent = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroContent == null) {
        break missingId;
      }

      id = R.id.tv_special_tips;
      TextView tvSpecialTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialTips == null) {
        break missingId;
      }

      // This is the last lookup. When it succeeds, control reaches the return below and the code
      // after the block never runs.
      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      // The cast is unchecked up to this point, so a root that is not a CoordinatorLayout is
      // rejected only here, after all the child lookups have passed. The argument order must
      // mirror the constructor's parameter list.
      return new SettingsActivityAnnouncementV2Binding((CoordinatorLayout) rootView,
          binding_permissionUsed, privacyChildProtectTips, privacyContainer, privacyHelpYouKnown,
          privacyInfoProtect1Tips, privacyInfoProtect2Tips, privacyObjectPower1Tips,
          privacyObjectPower3Tips, privacyObjectPower4Tips, privacyObjectPower7Tips,
          privacyObjectPower8Tips, privacyObjectPowerTips, privacyPersonalInfo11Part1Tip1,
          privacyPersonalInfo11Part2, privacyPersonalInfo11Part3, privacyPersonalInfo12Tips,
          privacyPersonalInfo13Tips, privacyPersonalInfo210Detail, privacyPersonalInfo21Part,
          privacyPersonalInfo21Title, privacyPersonalInfo26Detail, privacyPersonalInfo28Part1,
          privacyPersonalInfo29Detail, privacyPersonalInfo2Tips, privacyPersonalInfo3Tp,
          privacyPersonalInfo4Permission, privacyPersonalInfo5Other, privacyPrivacyContactTips,
          privacyPrivacyExplainTips, privacyPrivacyOtherTips, privacyPrivacyUpdate1Tips,
          privacyPrivacyUpdate2Tips, privacySaveInfo2Time, privacyThirdServiceTips,
          privacyThirdServiceTipsIndent, privacyTrackTip, privacyUseInfo21Tips,
          privacyUseInfo22Tips, privacyUseInfo23Tips, privacyUseInfo24Tips, privacyUseInfo2Share,
          privacyUseInfo3TransferTip, privacyUseInfo4DisclosureTip, scrollView, tvContentTitle,
          tvDownload, tvInfo1Tip, tvInfoTip1, tvIntroContent, tvSpecialTips, tvUpdateContent);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name, for example ending in id/tv_download, so the message names the layout id instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than a resource exception, so callers catching lookup
    // failures need to catch this type. String.concat is used on a non-null name, since
    // getResourceName either returns a string or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
