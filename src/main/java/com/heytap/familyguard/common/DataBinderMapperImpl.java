/*
 * Maps layout resources to their data binding classes, and here it covers one layout,
 * list_item_icon_title_checkable. getDataBinder turns a resource id into an internal code through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before it builds
 * ListItemIconTitleCheckableBindingImpl. getLayoutId goes the other way, from a tag string to the
 * resource id. Layouts it does not know give null or 0, and collectDependencies names the
 * base-adapter and card mappers that are consulted as well.
 */
package com.heytap.familyguard.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.common.databinding.ListItemIconTitleCheckableBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper
{
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    private static final int LAYOUT_LISTITEMICONTITLECHECKABLE = 1;

    @Override
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> list = new ArrayList<>(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.support.card.DataBinderMapperImpl());
        return list;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View view, final int n) {
        // SparseIntArray.get returns 0 for a missing key, so any layout except the registered one
        // skips the checks and returns null.
        final int value = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(n);
        if (value > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (value == 1) {
                // The tag names the layout and its variant index, and only the _0 variant is
                // accepted, so a registered layout with any other tag throws instead of returning
                // null.
                if ("layout/list_item_icon_title_checkable_0".equals(tag)) {
                    return new ListItemIconTitleCheckableBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_icon_title_checkable is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(final String s) {
        if (s == null) {
            return 0;
        }
        final Integer n = InnerLayoutIdLookup.sKeys.get(s);
        if (n != null) {
            return n;
        }
        return 0;
    }

    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View[] array, final int n) {
        // No multi-root layout is registered, so once the tag check passes this method always
        // returns null.
        if (array != null && array.length != 0 && DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(n) > 0 && array[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public String convertBrIdToString(final int n) {
        // Only id 0 is registered, so any other id yields null from SparseArray.get.
        return InnerBrLookup.sKeys.get(n);
    }

    static {
        SparseIntArray internal_LAYOUT_ID_LOOKUP;
        (internal_LAYOUT_ID_LOOKUP = new SparseIntArray(1)).put(R.layout.list_item_icon_title_checkable, 1);
        INTERNAL_LAYOUT_ID_LOOKUP = internal_LAYOUT_ID_LOOKUP;
    }

    private static class InnerBrLookup
    {
        static final SparseArray<String> sKeys;

        static {
            (sKeys = new SparseArray<String>(1)).put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup
    {
        static final HashMap<String, Integer> sKeys;

        static {
            (sKeys = new HashMap<String, Integer>(1)).put("layout/list_item_icon_title_checkable_0", R.layout.list_item_icon_title_checkable);
        }
    }
}
