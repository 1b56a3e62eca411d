/*
 * Wraps the view tree of R.layout.settings_activity_announcement_v3 in an object whose final
 * fields hold direct references to its child views, so callers can reach them without repeated
 * lookups. Both inflate overloads lead into bind. bind finds each required child by id in a fixed
 * order and calls the private constructor only once every lookup has succeeded. The first child
 * not found stops the search and ends in a NullPointerException that names that id's resource. The
 * root is returned by getRoot and must be a CoordinatorLayout, because bind casts it after the
 * lookups.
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
 * Each instance belongs to one view tree and its fields are final, so a different tree needs a new
 * binding from inflate or bind.
 */
public final class SettingsActivityAnnouncementV3Binding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the same view passed to bind, narrowed to
   * CoordinatorLayout by the cast there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The public fields are non-null by construction, because bind returns an instance only after
   * checking each lookup result against null.
   */
  @NonNull
  public final TextView familyGuardPrivacyPolicyPart114Part;

  @NonNull
  public final TextView privacyChildProtectTips;

  /**
   * The one LinearLayout among the children. bind looks it up with that type, so a view with this
   * id of another class fails at the assignment with a ClassCastException rather than a null.
   */
  @NonNull
  public final LinearLayout privacyContainer;

  @NonNull
  public final TextView privacyExplainTips;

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
  public final TextView privacyObjectPower51Tips;

  @NonNull
  public final TextView privacyObjectPower7Tips131;

  @NonNull
  public final TextView privacyObjectPower8Tips;

  @NonNull
  public final TextView privacyObjectPowerTips;

  @NonNull
  public final TextView privacyPersonalInfo117Part1;

  @NonNull
  public final TextView privacyPersonalInfo118Part1;

  @NonNull
  public final TextView privacyPersonalInfo11Part1Tip1;

  @NonNull
  public final TextView privacyPersonalInfo126Part;

  @NonNull
  public final TextView privacyPersonalInfo21Part;

  @NonNull
  public final TextView privacyPersonalInfo21Title131;

  @NonNull
  public final TextView privacyPersonalInfo28Part1;

  @NonNull
  public final TextView privacyPersonalInfo3Tp;

  @NonNull
  public final TextView privacyPersonalInfo4Permission;

  @NonNull
  public final TextView privacyPersonalInfo5Other;

  @NonNull
  public final TextView privacyPrivacyContactContent;

  @NonNull
  public final TextView privacyPrivacyContactTips;

  @NonNull
  public final TextView privacyPrivacyOtherTips;

  @NonNull
  public final TextView privacySaveInfo2Time;

  @NonNull
  public final TextView privacyThirdServiceTips;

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
   * Looked up like the text children, but its id is R.id.scrollView in camel case, so a failure
   * message for it shows that spelling.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * The tv-prefixed fields are looked up last in bind, after scrollView. That order decides which
   * id a failure reports when several are absent.
   */
  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvInfoTip1;

  @NonNull
  public final TextView tvIntroContent;

  @NonNull
  public final TextView tvSpecialTips;

  /**
   * Private, so bind is the only way to get an instance, and the references are stored without
   * checks because bind has already tested them. The parameter order must match the argument order
   * in bind's final call. Most parameters share the TextView type, so a swap would still compile
   * but wire the wrong view to a field.
   */
  private SettingsActivityAnnouncementV3Binding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView familyGuardPrivacyPolicyPart114Part,
      @NonNull TextView privacyChildProtectTips, @NonNull LinearLayout privacyContainer,
      @NonNull TextView privacyExplainTips, @NonNull TextView privacyHelpYouKnown,
      @NonNull TextView privacyInfoProtect1Tips, @NonNull TextView privacyInfoProtect2Tips,
      @NonNull TextView privacyObjectPower1Tips, @NonNull TextView privacyObjectPower3Tips,
      @NonNull TextView privacyObjectPower4Tips, @NonNull TextView privacyObjectPower51Tips,
      @NonNull TextView privacyObjectPower7Tips131, @NonNull TextView privacyObjectPower8Tips,
      @NonNull TextView privacyObjectPowerTips, @NonNull TextView privacyPersonalInfo117Part1,
      @NonNull TextView privacyPersonalInfo118Part1, @NonNull TextView privacyPersonalInfo11Part1Tip1,
      @NonNull TextView privacyPersonalInfo126Part, @NonNull TextView privacyPersonalInfo21Part,
      @NonNull TextView privacyPersonalInfo21Title131, @NonNull TextView privacyPersonalInfo28Part1,
      @NonNull TextView privacyPersonalInfo3Tp, @NonNull TextView privacyPersonalInfo4Permission,
      @NonNull TextView privacyPersonalInfo5Other, @NonNull TextView privacyPrivacyContactContent,
      @NonNull TextView privacyPrivacyContactTips, @NonNull TextView privacyPrivacyOtherTips,
      @NonNull TextView privacySaveInfo2Time, @NonNull TextView privacyThirdServiceTips,
      @NonNull TextView privacyUseInfo21Tips, @NonNull TextView privacyUseInfo22Tips,
      @NonNull TextView privacyUseInfo23Tips, @NonNull TextView privacyUseInfo24Tips,
      @NonNull TextView privacyUseInfo2Share, @NonNull TextView privacyUseInfo3TransferTip,
      @NonNull TextView privacyUseInfo4DisclosureTip, @NonNull ScrollView scrollView,
      @NonNull TextView tvContentTitle, @NonNull TextView tvDownload, @NonNull TextView tvInfoTip1,
      @NonNull TextView tvIntroContent, @NonNull TextView tvSpecialTips) {
    // Plain reference assignment; no view is copied, changed or detached here.
    this.rootView = rootView;
    this.familyGuardPrivacyPolicyPart114Part = familyGuardPrivacyPolicyPart114Part;
    this.privacyChildProtectTips = privacyChildProtectTips;
    this.privacyContainer = privacyContainer;
    this.privacyExplainTips = privacyExplainTips;
    this.privacyHelpYouKnown = privacyHelpYouKnown;
    this.privacyInfoProtect1Tips = privacyInfoProtect1Tips;
    this.privacyInfoProtect2Tips = privacyInfoProtect2Tips;
    this.privacyObjectPower1Tips = privacyObjectPower1Tips;
    this.privacyObjectPower3Tips = privacyObjectPower3Tips;
    this.privacyObjectPower4Tips = privacyObjectPower4Tips;
    this.privacyObjectPower51Tips = privacyObjectPower51Tips;
    this.privacyObjectPower7Tips131 = privacyObjectPower7Tips131;
    this.privacyObjectPower8Tips = privacyObjectPower8Tips;
    this.privacyObjectPowerTips = privacyObjectPowerTips;
    this.privacyPersonalInfo117Part1 = privacyPersonalInfo117Part1;
    this.privacyPersonalInfo118Part1 = privacyPersonalInfo118Part1;
    this.privacyPersonalInfo11Part1Tip1 = privacyPersonalInfo11Part1Tip1;
    this.privacyPersonalInfo126Part = privacyPersonalInfo126Part;
    this.privacyPersonalInfo21Part = privacyPersonalInfo21Part;
    this.privacyPersonalInfo21Title131 = privacyPersonalInfo21Title131;
    this.privacyPersonalInfo28Part1 = privacyPersonalInfo28Part1;
    this.privacyPersonalInfo3Tp = privacyPersonalInfo3Tp;
    this.privacyPersonalInfo4Permission = privacyPersonalInfo4Permission;
    this.privacyPersonalInfo5Other = privacyPersonalInfo5Other;
    this.privacyPrivacyContactContent = privacyPrivacyContactContent;
    this.privacyPrivacyContactTips = privacyPrivacyContactTips;
    this.privacyPrivacyOtherTips = privacyPrivacyOtherTips;
    this.privacySaveInfo2Time = privacySaveInfo2Time;
    this.privacyThirdServiceTips = privacyThirdServiceTips;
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
    this.tvInfoTip1 = tvInfoTip1;
    this.tvIntroContent = tvIntroContent;
    this.tvSpecialTips = tvSpecialTips;
  }

  /**
   * Returns the same root view handed to bind, with the return type narrowed from View to
   * CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: it passes null and false, so the root is left detached and no layout
   * parameters are generated for it against a parent.
   */
  @NonNull
  public static SettingsActivityAnnouncementV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. When attachToParent is true,
   * parent must be non-null, or parent.addView throws a NullPointerException.
   */
  @NonNull
  public static SettingsActivityAnnouncementV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent. A
    // non-null parent is still used to build layout parameters for that root.
    View root = inflater.inflate(R.layout.settings_activity_announcement_v3, parent, false);
    // Adding the view by hand after inflation keeps root pointing at the layout root, which bind
    // needs. The add comes before binding, so if bind throws, the view has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not parent, so its lookups search only the new tree.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every required id; it inflates nothing itself.
   */
  @NonNull
  public static SettingsActivityAnnouncementV3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block lets each failed lookup jump with one break to the shared error path
    // below, while the success path returns from inside the block. Code after the block runs only
    // when some lookup returned null.
    missingId: {
      // id is overwritten before each lookup, so after a break it holds exactly the id that
      // failed. For example, if the first two lookups succeed and privacy_container is absent, id
      // equals R.id.privacy_container when control leaves the block.
      id = R.id.family_guard_privacy_policy_part_1_1_4_part;
      // findChildViewById searches the children of rootView for the id. The result type comes from
      // the assignment target, so a view of the wrong class throws ClassCastException instead of
      // reaching the null check.
      TextView familyGuardPrivacyPolicyPart114Part = ViewBindings.findChildViewById(rootView, id);
      // A null means the id is absent from the tree. The remaining lookups are skipped, so only
      // the first missing id is ever reported.
      if (familyGuardPrivacyPolicyPart114Part == null) {
        break missingId;
      }

      id = R.id.privacy_child_protect_tips;
      TextView privacyChildProtectTips = ViewBindings.findChildViewById(rootView, id);
      if (privacyChildProtectTips == null) {
        break missingId;
      }

      // Only null is checked, so a container that exists but is hidden or empty still binds.
      id = R.id.privacy_container;
      LinearLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.privacy_explain_tips;
      TextView privacyExplainTips = ViewBindings.findChildViewById(rootView, id);
      if (privacyExplainTips == null) {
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

      id = R.id.privacy_object_power_5_1_tips;
      TextView privacyObjectPower51Tips = ViewBindings.findChildViewById(rootView, id);
      if (privacyObjectPower51Tips == null) {
        break missingId;
      }

      id = R.id.privacy_object_power_7_tips_131;
      TextView privacyObjectPower7Tips131 = ViewBindings.findChildViewById(rootView, id);
      if (privacyObjectPower7Tips131 == null) {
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

      // Any of these personal-info lookups failing reports its own id, because id was set on the
      // line just before the lookup.
      id = R.id.privacy_personal_info_1_1_7_part1;
      TextView privacyPersonalInfo117Part1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo117Part1 == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_1_1_8_part1;
      TextView privacyPersonalInfo118Part1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo118Part1 == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_1_1_part1_tip1;
      TextView privacyPersonalInfo11Part1Tip1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo11Part1Tip1 == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_126_part;
      TextView privacyPersonalInfo126Part = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo126Part == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_2_1_part;
      TextView privacyPersonalInfo21Part = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo21Part == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_2_1_title_131;
      TextView privacyPersonalInfo21Title131 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo21Title131 == null) {
        break missingId;
      }

      id = R.id.privacy_personal_info_2_8_part1;
      TextView privacyPersonalInfo28Part1 = ViewBindings.findChildViewById(rootView, id);
      if (privacyPersonalInfo28Part1 == null) {
        break missingId;
      }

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

      id = R.id.privacy_privacy_contact_content;
      TextView privacyPrivacyContactContent = ViewBindings.findChildViewById(rootView, id);
      if (privacyPrivacyContactContent == null) {
        break missingId;
      }

      id = R.id.privacy_privacy_contact_tips;
      TextView privacyPrivacyContactTips = ViewBindings.findChildViewById(rootView, id);
      if (privacyPrivacyContactTips == null) {
        break missingId;
      }

      id = R.id.privacy_privacy_other_tips;
      TextView privacyPrivacyOtherTips = ViewBindings.findChildViewById(rootView, id);
      if (privacyPrivacyOtherTips == null) {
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

      // scrollView sits between the privacy lookups and the tv lookups. Lookups stop at the first
      // null, so reordering these blocks changes which id a failure names when more than one view
      // is absent.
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

      // Last lookup. Its id is reported only if every earlier view was found.
      id = R.id.tv_special_tips;
      TextView tvSpecialTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialTips == null) {
        break missingId;
      }

      // Reached only after every lookup has passed, so no argument is null. The cast of rootView
      // happens here, last, so a root of another class fails with ClassCastException only after
      // all children were found.
      return new SettingsActivityAnnouncementV3Binding((CoordinatorLayout) rootView,
          familyGuardPrivacyPolicyPart114Part, privacyChildProtectTips, privacyContainer,
          privacyExplainTips, privacyHelpYouKnown, privacyInfoProtect1Tips, privacyInfoProtect2Tips,
          privacyObjectPower1Tips, privacyObjectPower3Tips, privacyObjectPower4Tips,
          privacyObjectPower51Tips, privacyObjectPower7Tips131, privacyObjectPower8Tips,
          privacyObjectPowerTips, privacyPersonalInfo117Part1, privacyPersonalInfo118Part1,
          privacyPersonalInfo11Part1Tip1, privacyPersonalInfo126Part, privacyPersonalInfo21Part,
          privacyPersonalInfo21Title131, privacyPersonalInfo28Part1, privacyPersonalInfo3Tp,
          privacyPersonalInfo4Permission, privacyPersonalInfo5Other, privacyPrivacyContactContent,
          privacyPrivacyContactTips, privacyPrivacyOtherTips, privacySaveInfo2Time,
          privacyThirdServiceTips, privacyUseInfo21Tips, privacyUseInfo22Tips, privacyUseInfo23Tips,
          privacyUseInfo24Tips, privacyUseInfo2Share, privacyUseInfo3TransferTip,
          privacyUseInfo4DisclosureTip, scrollView, tvContentTitle, tvDownload, tvInfoTip1,
          tvIntroContent, tvSpecialTips);
    }
    // Turns the id left by the failed lookup into its resource name in package:type/entry form,
    // for example ending in id/tv_download when that view is missing. getResourceName itself
    // throws Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull return; a caller never receives a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
