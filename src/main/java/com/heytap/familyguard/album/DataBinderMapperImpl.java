/*
 * Maps the album module's two binding layouts to their binding classes and lists the mappers of
 * other modules to consult as well. A platform layout id is first converted to a local constant,
 * and then the view's tag is checked against the expected tag string before a binding is built.
 * getLayoutId runs the reverse path, from a tag string to a layout id. Layouts that are not known
 * here yield null or 0, leaving other mappers to handle them.
 */
package com.heytap.familyguard.album;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.album.databinding.ActivityImgBrowserBindingImpl;
import com.heytap.familyguard.album.databinding.FragmentImgBrowserBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYIMGBROWSER = 1;

  private static final int LAYOUT_FRAGMENTIMGBROWSER = 2;

  /**
   * Sized for the two layouts registered below; an id that is absent reads back as 0, which the
   * callers treat as unknown.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.familyguard.album.R.layout.activity_img_browser, LAYOUT_ACTIVITYIMGBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.heytap.familyguard.album.R.layout.fragment_img_browser, LAYOUT_FRAGMENTIMGBROWSER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base adapters mapper, the account module's mapper and the common module's mapper,
    // so bindings from those modules can be resolved too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.account.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, an unrelated layout id gives 0, fails the check below and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout with an untagged root is a hard error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYIMGBROWSER: {
          // The tag must match exactly; a tag that differs, even by its numeric suffix, throws
          // IllegalArgumentException instead of building the binding.
          if("layout/activity_img_browser_0".equals(tag)) {
            return new ActivityImgBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_img_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMGBROWSER: {
          if("layout/fragment_img_browser_0".equals(tag)) {
            return new FragmentImgBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_img_browser is invalid. Received: " + tag);
        }
      }
    }
    // Returning null signals that this mapper does not handle the layout, so another mapper can be
    // consulted.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value that any unknown tag returns.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty or null array returns null before any lookup takes place.
    if (views == null || views.length == 0) {
      return null;
    }
    // Even for a known layout this overload only verifies that the first view has a tag, and it
    // returns null in every path.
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
    // Only id 0 is registered, so every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the reverse of the two tag checks in getDataBinder: each tag string maps back to its
     * layout resource.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_img_browser_0", com.heytap.familyguard.album.R.layout.activity_img_browser);
      sKeys.put("layout/fragment_img_browser_0", com.heytap.familyguard.album.R.layout.fragment_img_browser);
    }
  }
}
