/*
 * Connects this module's layout resources and view tags to the data-binding classes that wrap
 * their inflated views. A layout resource id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag against the one tag
 * expected for that layout and builds the matching binding class. getLayoutId works the other way,
 * from a tag string to a resource id, and convertBrIdToString turns a variable id into its name.
 * collectDependencies returns the mappers of the other modules that data binding also searches.
 */
package com.heytap.familyguard.leavemessage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.leavemessage.databinding.ActivityLeaveMessageBindingImpl;
import com.heytap.familyguard.leavemessage.databinding.FragmentLeaveMessageBindingImpl;
import com.heytap.familyguard.leavemessage.databinding.FragmentTodoModalBindingImpl;
import com.heytap.familyguard.leavemessage.databinding.LeaveMessageEmptyViewBindingImpl;
import com.heytap.familyguard.leavemessage.databinding.LeaveMessageItemNoneViewBindingImpl;
import com.heytap.familyguard.leavemessage.databinding.LeaveMessageItemViewBindingImpl;
import com.heytap.familyguard.leavemessage.databinding.LeaveNewFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYLEAVEMESSAGE = 1;

  private static final int LAYOUT_FRAGMENTLEAVEMESSAGE = 2;

  private static final int LAYOUT_FRAGMENTTODOMODAL = 3;

  private static final int LAYOUT_LEAVEMESSAGEEMPTYVIEW = 4;

  private static final int LAYOUT_LEAVEMESSAGEITEMNONEVIEW = 5;

  private static final int LAYOUT_LEAVEMESSAGEITEMVIEW = 6;

  private static final int LAYOUT_LEAVENEWFRAGMENT = 7;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local numbers start at 1 and 0 means the
   * layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // Each stored value equals the LAYOUT_ constant that the switch in getDataBinder matches on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_leave_message, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leave_message, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_todo_modal, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leave_message_empty_view, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leave_message_item_none_view, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leave_message_item_view, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.leave_new_fragment, 7);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.account.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.common.DataBinderMapperImpl());
    result.add(new com.heytap.familyguard.map.DataBinderMapperImpl());
    result.add(new com.support.card.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module is not a key here, so the lookup yields 0, the branch is
    // skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is what decides which binding class is built, so an untagged view throws instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLEAVEMESSAGE: {
          // Tags take the form "layout/<name>_0". Any other value for this layout, such as another
          // layout's tag, throws IllegalArgumentException.
          if("layout/activity_leave_message_0".equals(tag)) {
            return new ActivityLeaveMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_leave_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLEAVEMESSAGE: {
          if("layout/fragment_leave_message_0".equals(tag)) {
            return new FragmentLeaveMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_leave_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTODOMODAL: {
          if("layout/fragment_todo_modal_0".equals(tag)) {
            return new FragmentTodoModalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_todo_modal is invalid. Received: " + tag);
        }
        case  LAYOUT_LEAVEMESSAGEEMPTYVIEW: {
          if("layout/leave_message_empty_view_0".equals(tag)) {
            return new LeaveMessageEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leave_message_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LEAVEMESSAGEITEMNONEVIEW: {
          if("layout/leave_message_item_none_view_0".equals(tag)) {
            return new LeaveMessageItemNoneViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leave_message_item_none_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LEAVEMESSAGEITEMVIEW: {
          if("layout/leave_message_item_view_0".equals(tag)) {
            return new LeaveMessageItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leave_message_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LEAVENEWFRAGMENT: {
          if("layout/leave_new_fragment_0".equals(tag)) {
            return new LeaveNewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for leave_new_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag, so callers read 0 as "no layout".
    if (tag == null) {
      return 0;
    }
    // A tag that is not in the table gives null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views. A null or empty array returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view has a tag still returns null.
      // Only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table, for example 4.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * Holds four entries, with ids 0 to 3.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "mixFenceData");
      sKeys.put(2, "noteInfoVO");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by tag string with R.layout ids as values. It covers the same seven layouts as
     * INTERNAL_LAYOUT_ID_LOOKUP, in the opposite direction.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_leave_message_0", com.heytap.familyguard.leavemessage.R.layout.activity_leave_message);
      sKeys.put("layout/fragment_leave_message_0", com.heytap.familyguard.leavemessage.R.layout.fragment_leave_message);
      sKeys.put("layout/fragment_todo_modal_0", com.heytap.familyguard.leavemessage.R.layout.fragment_todo_modal);
      sKeys.put("layout/leave_message_empty_view_0", com.heytap.familyguard.leavemessage.R.layout.leave_message_empty_view);
      sKeys.put("layout/leave_message_item_none_view_0", com.heytap.familyguard.leavemessage.R.layout.leave_message_item_none_view);
      sKeys.put("layout/leave_message_item_view_0", com.heytap.familyguard.leavemessage.R.layout.leave_message_item_view);
      sKeys.put("layout/leave_new_fragment_0", com.heytap.familyguard.leavemessage.R.layout.leave_new_fragment);
    }
  }
}
