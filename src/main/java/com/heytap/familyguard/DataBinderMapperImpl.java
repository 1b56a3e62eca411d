/*
 * Answers the data binding lookups for this package: layout tags to layout ids, binding ids back
 * to the property names in BR, and the mappers of other packages to consult. Both layout tables
 * start empty, so the layout methods return 0 or null; only the name table holds entries.
 */
package com.heytap.familyguard;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a local index; SparseIntArray.get returns 0 for a missing key,
   * and 0 is read as no match.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive index counts as a match; with the table empty, any layoutId such as 42
    // yields 0, so the tag check is skipped and null comes back.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a tag with no entry maps to 0 instead; with the map
    // empty, every tag gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guards the views[0] read below: a null or empty array returns null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so 6 gives "model" but 11 gives null;
    // callers must expect null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 20 matches the twenty mappers added below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(20);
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
    result.add(new com.heytap.familyguard.member.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.notification.DataBinderMapperImpl());
    result.add(new com.support.autocomplete.DataBinderMapperImpl());
    result.add(new com.support.card.DataBinderMapperImpl());
    result.add(new com.support.component.DataBinderMapperImpl());
    result.add(new com.support.emptyview.DataBinderMapperImpl());
    result.add(new com.support.privacypolicy.DataBinderMapperImpl());
    result.add(new com.support.scanview.DataBinderMapperImpl());
    result.add(new com.support.searchhistory.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Sized 11 for ids 0 to 10; each key and name must stay in step with the constant in BR, for
     * example 4 with isGuarded.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "contacts");
      sKeys.put(2, "editMode");
      sKeys.put(3, "fragment");
      sKeys.put(4, "isGuarded");
      sKeys.put(5, "mixFenceData");
      sKeys.put(6, "model");
      sKeys.put(7, "noteInfoVO");
      sKeys.put(8, "notificationDetail");
      sKeys.put(9, "selectMemberItem");
      sKeys.put(10, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
