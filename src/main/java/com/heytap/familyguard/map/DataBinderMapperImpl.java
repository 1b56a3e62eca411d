/*
 * Maps layout ids and view tags to data-binding classes for this module's single bound layout,
 * item_fence_data. getDataBinder converts the global layout id to a local constant, checks the
 * root view's tag, and builds ItemFenceDataBindingImpl. getLayoutId goes the other way, from tag
 * to layout id, and convertBrIdToString names binding variables. collectDependencies returns the
 * mappers of the libraries and modules this one builds on, so their layouts resolve as well.
 */
package com.heytap.familyguard.map;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.map.databinding.ItemFenceDataBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ITEMFENCEDATA = 1;

  /**
   * Sized for one entry. Missing ids read back as 0, which both getDataBinder methods treat as
   * "not this module's layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.familyguard.map.R.layout.item_fence_data, LAYOUT_ITEMFENCEDATA);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.account.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.common.DataBinderMapperImpl());
    result.add(new com.support.card.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: item_fence_data's resource id maps to 1 and is bound; any other id maps to 0 and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view with no tag cannot be matched to a layout variant, so it is rejected with an
      // exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMFENCEDATA: {
          // Only the tag ending in _0 is accepted; any other tag on this layout throws instead of
          // binding.
          if ("layout/item_fence_data_0".equals(tag)) {
            return new ItemFenceDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fence_data is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, the same miss value that INTERNAL_LAYOUT_ID_LOOKUP returns.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every input; for a known layout it only checks that the first view has a
    // tag.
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
    // Gives null for any id that InnerBrLookup does not hold.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * These ids are this mapper's own, so mixFenceData is 1 here, while BR gives it 5.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "mixFenceData");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps a tag string to the global layout id; getLayoutId uses it for the reverse lookup.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/item_fence_data_0", com.heytap.familyguard.map.R.layout.item_fence_data);
    }
  }
}
