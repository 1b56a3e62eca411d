/*
 * Resolves data-binding objects for this package's layouts: a layout resource id is turned into a
 * local number from 1 to 19, the root view's tag is checked against the expected "layout/<name>_0"
 * string, and the matching binding class is built. Unknown layouts give null rather than an error,
 * while a known layout with a missing or wrong tag throws. getLayoutId runs the reverse path from
 * tag text to resource id, and convertBrIdToString maps binding variable ids to their names.
 * collectDependencies lists thirteen mappers from other packages. The resource-id map, the switch
 * cases and the tag map must list the same layouts.
 */
package com.heytap.familyguard.member;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.databinding.FragmentMemberDetailBindingImpl;
import com.heytap.familyguard.member.databinding.InfoErrorTipsCardBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailAppUsageCardContentBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailAppUsageCardViewStubBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailCommonCardBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailHideAllDataCardBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailHideAllDataCardStubBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailInfoCardBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailInfoCardViewBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailLocationCardBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailLocationCardContentBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailLocationCardViewStubBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailNetworkCardBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailNetworkCardViewStubBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailPermissionCardBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailPermissionCardViewStubBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailSecurityCardBindingImpl;
import com.heytap.familyguard.member.databinding.MemberDetailSecurityCardViewStubBindingImpl;
import com.heytap.familyguard.member.databinding.SelectMemberItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers, one per layout handled here, used only as switch labels; they run from 1
   * to 19 without gaps and must stay above 0, because 0 is reserved for "not found" in the lookup
   * below.
   */
  private static final int LAYOUT_FRAGMENTMEMBERDETAIL = 1;

  private static final int LAYOUT_INFOERRORTIPSCARD = 2;

  private static final int LAYOUT_MEMBERDETAILAPPUSAGECARDCONTENT = 3;

  private static final int LAYOUT_MEMBERDETAILAPPUSAGECARDVIEWSTUB = 4;

  private static final int LAYOUT_MEMBERDETAILCOMMONCARD = 5;

  private static final int LAYOUT_MEMBERDETAILHIDEALLDATACARD = 6;

  private static final int LAYOUT_MEMBERDETAILHIDEALLDATACARDSTUB = 7;

  private static final int LAYOUT_MEMBERDETAILINFOCARD = 8;

  private static final int LAYOUT_MEMBERDETAILINFOCARDVIEW = 9;

  private static final int LAYOUT_MEMBERDETAILLOCATIONCARD = 10;

  private static final int LAYOUT_MEMBERDETAILLOCATIONCARDCONTENT = 11;

  private static final int LAYOUT_MEMBERDETAILLOCATIONCARDVIEWSTUB = 12;

  private static final int LAYOUT_MEMBERDETAILNETWORKCARD = 13;

  private static final int LAYOUT_MEMBERDETAILNETWORKCARDVIEWSTUB = 14;

  private static final int LAYOUT_MEMBERDETAILPERMISSIONCARD = 15;

  private static final int LAYOUT_MEMBERDETAILPERMISSIONCARDVIEWSTUB = 16;

  private static final int LAYOUT_MEMBERDETAILSECURITYCARD = 17;

  private static final int LAYOUT_MEMBERDETAILSECURITYCARDVIEWSTUB = 18;

  private static final int LAYOUT_SELECTMEMBERITEM = 19;

  /**
   * Keyed by R.layout resource id, valued by the local numbers above; the capacity of 19 matches
   * the entries added in the static block, and these values drive the switch in both getDataBinder
   * overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Each resource id must appear once, since a second put with the same key would replace the
    // earlier local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member_detail, LAYOUT_FRAGMENTMEMBERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_error_tips_card, LAYOUT_INFOERRORTIPSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_app_usage_card_content, LAYOUT_MEMBERDETAILAPPUSAGECARDCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_app_usage_card_view_stub, LAYOUT_MEMBERDETAILAPPUSAGECARDVIEWSTUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_common_card, LAYOUT_MEMBERDETAILCOMMONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_hide_all_data_card, LAYOUT_MEMBERDETAILHIDEALLDATACARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_hide_all_data_card_stub, LAYOUT_MEMBERDETAILHIDEALLDATACARDSTUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_info_card, LAYOUT_MEMBERDETAILINFOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_info_card_view, LAYOUT_MEMBERDETAILINFOCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_location_card, LAYOUT_MEMBERDETAILLOCATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_location_card_content, LAYOUT_MEMBERDETAILLOCATIONCARDCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_location_card_view_stub, LAYOUT_MEMBERDETAILLOCATIONCARDVIEWSTUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_network_card, LAYOUT_MEMBERDETAILNETWORKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_network_card_view_stub, LAYOUT_MEMBERDETAILNETWORKCARDVIEWSTUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_permission_card, LAYOUT_MEMBERDETAILPERMISSIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_permission_card_view_stub, LAYOUT_MEMBERDETAILPERMISSIONCARDVIEWSTUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_security_card, LAYOUT_MEMBERDETAILSECURITYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.member_detail_security_card_view_stub, LAYOUT_MEMBERDETAILSECURITYCARDVIEWSTUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_member_item, LAYOUT_SELECTMEMBERITEM);
  }

  /**
   * Builds a new list on every call, holding one fresh mapper instance per dependent package; the
   * capacity of 13 equals the number of adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    // The data-binding library's base adapters mapper comes first, followed by twelve mappers from
    // other application and support packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.coloros.sharescreen.common.DataBinderMapperImpl());
    result.add(new com.coloros.sharescreen.connecting.DataBinderMapperImpl());
    result.add(new com.coloros.sharescreen.sharing.DataBinderMapperImpl());
    result.add(new com.coloros.timemanagement.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.account.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.album.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.common.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.health.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.leavemessage.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.map.DataBinderMapperImpl());
    result.add(new com.support.card.DataBinderMapperImpl());
    result.add(new com.support.emptyview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Creates the binding for a single root view. Example: a layoutId equal to
   * R.layout.member_detail_location_card maps to local number 10, so the view's tag must equal
   * "layout/member_detail_location_card_0", and a MemberDetailLocationCardBindingImpl is built
   * with the view wrapped in a one-element array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so a layout id from outside this
    // package yields 0 and the method returns null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of the nineteen listed here.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be validated, so this is a hard failure
      // rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string: the layout name with the "layout/" prefix and
      // the "_0" suffix. Any other tag value throws IllegalArgumentException naming the layout and
      // echoing the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMEMBERDETAIL: {
          if("layout/fragment_member_detail_0".equals(tag)) {
            return new FragmentMemberDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_member_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_INFOERRORTIPSCARD: {
          if("layout/info_error_tips_card_0".equals(tag)) {
            return new InfoErrorTipsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_error_tips_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILAPPUSAGECARDCONTENT: {
          if("layout/member_detail_app_usage_card_content_0".equals(tag)) {
            return new MemberDetailAppUsageCardContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_app_usage_card_content is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILAPPUSAGECARDVIEWSTUB: {
          if("layout/member_detail_app_usage_card_view_stub_0".equals(tag)) {
            return new MemberDetailAppUsageCardViewStubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_app_usage_card_view_stub is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILCOMMONCARD: {
          if("layout/member_detail_common_card_0".equals(tag)) {
            // This binding takes an array of root views, so the single view is wrapped in a
            // one-element array. The location and security card cases below do the same, and these
            // three are the only layouts the View[] overload handles.
            return new MemberDetailCommonCardBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for member_detail_common_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILHIDEALLDATACARD: {
          if("layout/member_detail_hide_all_data_card_0".equals(tag)) {
            return new MemberDetailHideAllDataCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_hide_all_data_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILHIDEALLDATACARDSTUB: {
          if("layout/member_detail_hide_all_data_card_stub_0".equals(tag)) {
            return new MemberDetailHideAllDataCardStubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_hide_all_data_card_stub is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILINFOCARD: {
          if("layout/member_detail_info_card_0".equals(tag)) {
            return new MemberDetailInfoCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_info_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILINFOCARDVIEW: {
          if("layout/member_detail_info_card_view_0".equals(tag)) {
            return new MemberDetailInfoCardViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_info_card_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILLOCATIONCARD: {
          if("layout/member_detail_location_card_0".equals(tag)) {
            return new MemberDetailLocationCardBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for member_detail_location_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILLOCATIONCARDCONTENT: {
          if("layout/member_detail_location_card_content_0".equals(tag)) {
            return new MemberDetailLocationCardContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_location_card_content is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILLOCATIONCARDVIEWSTUB: {
          if("layout/member_detail_location_card_view_stub_0".equals(tag)) {
            return new MemberDetailLocationCardViewStubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_location_card_view_stub is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILNETWORKCARD: {
          if("layout/member_detail_network_card_0".equals(tag)) {
            return new MemberDetailNetworkCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_network_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILNETWORKCARDVIEWSTUB: {
          if("layout/member_detail_network_card_view_stub_0".equals(tag)) {
            return new MemberDetailNetworkCardViewStubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_network_card_view_stub is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILPERMISSIONCARD: {
          if("layout/member_detail_permission_card_0".equals(tag)) {
            return new MemberDetailPermissionCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_permission_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILPERMISSIONCARDVIEWSTUB: {
          if("layout/member_detail_permission_card_view_stub_0".equals(tag)) {
            return new MemberDetailPermissionCardViewStubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_permission_card_view_stub is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILSECURITYCARD: {
          if("layout/member_detail_security_card_0".equals(tag)) {
            return new MemberDetailSecurityCardBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for member_detail_security_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILSECURITYCARDVIEWSTUB: {
          if("layout/member_detail_security_card_view_stub_0".equals(tag)) {
            return new MemberDetailSecurityCardViewStubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for member_detail_security_card_view_stub is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTMEMBERITEM: {
          if("layout/select_member_item_0".equals(tag)) {
            return new SelectMemberItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_member_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0; every known layout either returns a binding or
    // throws inside its case.
    return null;
  }

  /**
   * Reverses the tag check by turning a root-view tag such as "layout/select_member_item_0" into
   * R.layout.select_member_item. A null tag and a tag missing from the map both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This read is the first use of the nested class, so its map is filled by that class's static
    // initializer on the first call rather than when this mapper loads. A found value is unboxed
    // to int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles only the three layouts whose bindings take a View array; any other known layout falls
   * through the switch and returns null here, even though the single-view overload supports it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id-to-local-number step as the single-view overload, with 0 again
    // meaning the layout is not one of this mapper's.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the rest of the array is passed to the binding
      // without a tag check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MEMBERDETAILCOMMONCARD: {
          if("layout/member_detail_common_card_0".equals(tag)) {
            return new MemberDetailCommonCardBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for member_detail_common_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILLOCATIONCARD: {
          if("layout/member_detail_location_card_0".equals(tag)) {
            return new MemberDetailLocationCardBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for member_detail_location_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERDETAILSECURITYCARD: {
          if("layout/member_detail_security_card_0".equals(tag)) {
            return new MemberDetailSecurityCardBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for member_detail_security_card is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Looks the id up in InnerBrLookup. Ids 0 to 9 are defined, and any other id gives null, because
   * SparseArray.get returns null for a missing key. Example: 9 gives "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the names of the ten binding variable ids, indexed by id. Because this is a nested
   * class, its table is built the first time convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 is the "_all" entry; ids 1 to 9 follow in alphabetical order of their names.
      sKeys.put(0, "_all");
      sKeys.put(1, "contacts");
      sKeys.put(2, "editMode");
      sKeys.put(3, "fragment");
      sKeys.put(4, "isGuarded");
      sKeys.put(5, "mixFenceData");
      sKeys.put(6, "model");
      sKeys.put(7, "noteInfoVO");
      sKeys.put(8, "selectMemberItem");
      sKeys.put(9, "viewModel");
    }
  }

  /**
   * Tag-to-resource table for getLayoutId. Each key is the same string the matching switch case in
   * getDataBinder compares against, so a tag accepted there resolves here to the same layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The keys are strings, so this is a HashMap rather than an int-keyed sparse array; the
     * capacity matches the 19 entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/fragment_member_detail_0", R.layout.fragment_member_detail);
      sKeys.put("layout/info_error_tips_card_0", R.layout.info_error_tips_card);
      sKeys.put("layout/member_detail_app_usage_card_content_0", R.layout.member_detail_app_usage_card_content);
      sKeys.put("layout/member_detail_app_usage_card_view_stub_0", R.layout.member_detail_app_usage_card_view_stub);
      sKeys.put("layout/member_detail_common_card_0", R.layout.member_detail_common_card);
      sKeys.put("layout/member_detail_hide_all_data_card_0", R.layout.member_detail_hide_all_data_card);
      sKeys.put("layout/member_detail_hide_all_data_card_stub_0", R.layout.member_detail_hide_all_data_card_stub);
      sKeys.put("layout/member_detail_info_card_0", R.layout.member_detail_info_card);
      sKeys.put("layout/member_detail_info_card_view_0", R.layout.member_detail_info_card_view);
      sKeys.put("layout/member_detail_location_card_0", R.layout.member_detail_location_card);
      sKeys.put("layout/member_detail_location_card_content_0", R.layout.member_detail_location_card_content);
      sKeys.put("layout/member_detail_location_card_view_stub_0", R.layout.member_detail_location_card_view_stub);
      sKeys.put("layout/member_detail_network_card_0", R.layout.member_detail_network_card);
      sKeys.put("layout/member_detail_network_card_view_stub_0", R.layout.member_detail_network_card_view_stub);
      sKeys.put("layout/member_detail_permission_card_0", R.layout.member_detail_permission_card);
      sKeys.put("layout/member_detail_permission_card_view_stub_0", R.layout.member_detail_permission_card_view_stub);
      sKeys.put("layout/member_detail_security_card_0", R.layout.member_detail_security_card);
      sKeys.put("layout/member_detail_security_card_view_stub_0", R.layout.member_detail_security_card_view_stub);
      sKeys.put("layout/select_member_item_0", R.layout.select_member_item);
    }
  }
}
