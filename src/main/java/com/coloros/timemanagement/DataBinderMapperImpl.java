/*
 * Resolves data-binding requests for seventeen layouts of this module: given an R.layout id and a
 * root view, it builds the matching binding object after checking the view's tag. getDataBinder
 * maps the layout id to a local number from 1 to 17 through layoutIdMap, then accepts only the tag
 * "layout/<name>_0" for that layout before constructing the binding. getLayoutId runs the other
 * way, from such a tag to the layout id, through the LayoutIdMap holder, and convertBrIdToString
 * names variable ids 0 to 4 through BrIdNameMap. collectDependencies supplies four mappers from
 * other modules. All tables are static, filled once and only read afterwards.
 */
package com.coloros.timemanagement;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coloros.timemanagement.R;

import com.coloros.timemanagement.databinding.ActivityApplimitBindingImpl;
import com.coloros.timemanagement.databinding.ActivityDorreTraBindingImpl;
import com.coloros.timemanagement.databinding.ActivityUsageBindingImpl;
import com.coloros.timemanagement.databinding.ActivityUsageListBindingImpl;
import com.coloros.timemanagement.databinding.FragmentDorreTraBindingImpl;
import com.coloros.timemanagement.databinding.FragmentUsageListBindingImpl;
import com.coloros.timemanagement.databinding.LayoutDisabledTimeEditDialogBindingImpl;
import com.coloros.timemanagement.databinding.LayoutDorreTraFooterBindingImpl;
import com.coloros.timemanagement.databinding.LayoutDorreTraItemBindingImpl;
import com.coloros.timemanagement.databinding.LayoutDorreTraPickerBindingImpl;
import com.coloros.timemanagement.databinding.LayoutPickerBottombarBindingImpl;
import com.coloros.timemanagement.databinding.LayoutRecyclerBottombarBindingImpl;
import com.coloros.timemanagement.databinding.LayoutUsageChartOverviewBindingImpl;
import com.coloros.timemanagement.databinding.LayoutUsageChartWithMarkBindingImpl;
import com.coloros.timemanagement.databinding.ListitemChartViewBindingImpl;
import com.coloros.timemanagement.databinding.ListitemLimitedAppBindingImpl;
import com.coloros.timemanagement.databinding.SearchResultPanelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances keep no state of their own; every lookup goes through the static tables, so any number
 * of instances answer the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps an R.layout id to a local number from 1 to 17. SparseIntArray.get returns 0 for an id
     * not put here, and getDataBinder treats that as not owned. The capacity of 17 equals the
     * entry count.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(17);

    static {
        // Each number is the case label in getDataBinder that builds this layout's binding;
        // renumbering one entry without its case sends the layout to another binding's tag check.
        // For example, R.layout.activity_phone_limit maps to 2, and case 2 expects the tag
        // "layout/activity_phone_limit_0" and builds ActivityDorreTraBindingImpl.
        layoutIdMap.put(R.layout.activity_applimit, 1);
        layoutIdMap.put(R.layout.activity_phone_limit, 2);
        layoutIdMap.put(R.layout.activity_usage, 3);
        layoutIdMap.put(R.layout.activity_usage_list, 4);
        layoutIdMap.put(R.layout.fragment_phone_limit, 5);
        layoutIdMap.put(R.layout.fragment_usage_list, 6);
        layoutIdMap.put(R.layout.layout_disabled_time_edit_dialog, 7);
        layoutIdMap.put(R.layout.layout_phone_limit_footer, 8);
        layoutIdMap.put(R.layout.layout_phone_limit_item, 9);
        layoutIdMap.put(R.layout.layout_phone_limit_picker, 10);
        layoutIdMap.put(R.layout.layout_picker_bottombar, 11);
        layoutIdMap.put(R.layout.layout_recycler_bottombar, 12);
        layoutIdMap.put(R.layout.layout_usage_chart_overview, 13);
        layoutIdMap.put(R.layout.layout_usage_chart_with_mark, 14);
        layoutIdMap.put(R.layout.listitem_chart_view, 15);
        layoutIdMap.put(R.layout.listitem_limited_app, 16);
        layoutIdMap.put(R.layout.search_result_panel, 17);
    }

    /**
     * Builds a new list on every call, sized for exactly its four entries. It holds the mappers of
     * the listed library modules, so the data-binding framework can also resolve layouts those
     * modules own.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.heytap.familyguard.account.DataBinderMapperImpl());
        result.add(new com.heytap.familyguard.common.DataBinderMapperImpl());
        result.add(new com.support.card.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns null when layoutId is not among the seventeen ids in layoutIdMap, and throws
     * RuntimeException when the view has no tag. Otherwise the tag must equal the one expected
     * string for that layout. For example, layoutId R.layout.activity_usage gives 3, and a tag of
     * "layout/activity_usage_0" yields an ActivityUsageBindingImpl. Any other tag, including a
     * non-String object, throws IllegalArgumentException naming activity_usage and the tag
     * received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read once and used both for the null check and for the equals comparison
            // in the chosen case.
            Object tag = view.getTag();
            if (tag != null) {
                // No default is needed, because layoutIdMap only holds 1 to 17 and each case
                // either returns or throws.
                switch (localizedLayoutId) {
                    case 1:
                        if ("layout/activity_applimit_0".equals(tag)) {
                            return new ActivityApplimitBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_applimit is invalid. Received: " + tag);
                    // The phone_limit layouts (cases 2, 5, 8, 9 and 10) are paired with the
                    // DorreTra binding classes, while the tag still uses the layout name.
                    case 2:
                        if ("layout/activity_phone_limit_0".equals(tag)) {
                            return new ActivityDorreTraBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_phone_limit is invalid. Received: " + tag);
                    case 3:
                        if ("layout/activity_usage_0".equals(tag)) {
                            return new ActivityUsageBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_usage is invalid. Received: " + tag);
                    case 4:
                        if ("layout/activity_usage_list_0".equals(tag)) {
                            return new ActivityUsageListBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_usage_list is invalid. Received: " + tag);
                    case 5:
                        if ("layout/fragment_phone_limit_0".equals(tag)) {
                            return new FragmentDorreTraBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_phone_limit is invalid. Received: " + tag);
                    case 6:
                        if ("layout/fragment_usage_list_0".equals(tag)) {
                            return new FragmentUsageListBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_usage_list is invalid. Received: " + tag);
                    case 7:
                        if ("layout/layout_disabled_time_edit_dialog_0".equals(tag)) {
                            return new LayoutDisabledTimeEditDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_disabled_time_edit_dialog is invalid. Received: " + tag);
                    case 8:
                        if ("layout/layout_phone_limit_footer_0".equals(tag)) {
                            return new LayoutDorreTraFooterBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_phone_limit_footer is invalid. Received: " + tag);
                    case 9:
                        if ("layout/layout_phone_limit_item_0".equals(tag)) {
                            return new LayoutDorreTraItemBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_phone_limit_item is invalid. Received: " + tag);
                    case 10:
                        if ("layout/layout_phone_limit_picker_0".equals(tag)) {
                            return new LayoutDorreTraPickerBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_phone_limit_picker is invalid. Received: " + tag);
                    case 11:
                        if ("layout/layout_picker_bottombar_0".equals(tag)) {
                            return new LayoutPickerBottombarBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_picker_bottombar is invalid. Received: " + tag);
                    case 12:
                        if ("layout/layout_recycler_bottombar_0".equals(tag)) {
                            return new LayoutRecyclerBottombarBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_recycler_bottombar is invalid. Received: " + tag);
                    case 13:
                        if ("layout/layout_usage_chart_overview_0".equals(tag)) {
                            return new LayoutUsageChartOverviewBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_usage_chart_overview is invalid. Received: " + tag);
                    case 14:
                        if ("layout/layout_usage_chart_with_mark_0".equals(tag)) {
                            return new LayoutUsageChartWithMarkBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_usage_chart_with_mark is invalid. Received: " + tag);
                    case 15:
                        if ("layout/listitem_chart_view_0".equals(tag)) {
                            return new ListitemChartViewBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for listitem_chart_view is invalid. Received: " + tag);
                    case 16:
                        if ("layout/listitem_limited_app_0".equals(tag)) {
                            return new ListitemLimitedAppBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for listitem_limited_app is invalid. Received: " + tag);
                    case 17:
                        if ("layout/search_result_panel_0".equals(tag)) {
                            return new SearchResultPanelBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for search_result_panel is invalid. Received: " + tag);
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached only when layoutIdMap has no entry for layoutId, since every owned id with a tag
        // returns or throws above.
        return null;
    }

    /**
     * Works as the inverse of the tag check in getDataBinder. LayoutIdMap's keys are the same
     * strings accepted there, so for a view tagged with one of them, the id returned here leads
     * getDataBinder to the case that accepts that tag.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null or unknown tag returns 0, meaning no layout here. For example,
        // "layout/activity_usage_0" returns R.layout.activity_usage.
        if (tag == null || (tmpVal = LayoutIdMap.layoutTagIds.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    /**
     * Never builds a binding. It returns null for a null or empty array, for a layoutId not in
     * layoutIdMap, or when the first view has a tag, and it throws only for an owned layout whose
     * first view is untagged. Only views[0] is inspected, and the length check comes before it so
     * an empty array cannot index out of bounds. For example, R.layout.search_result_panel with an
     * untagged first view throws RuntimeException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * SparseArray.get returns null for a key with no entry, so ids 0 to 4 give names and 5 or a
     * negative id gives null; for example, 3 gives "isGuarded". The first call loads BrIdNameMap,
     * which builds the names at that point.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return BrIdNameMap.brNames.get(localId);
    }

    /**
     * Holder class: Java initializes it, and so fills brNames, only on first use from
     * convertBrIdToString, not when DataBinderMapperImpl itself loads.
     */
    private static class BrIdNameMap {
        /**
         * Capacity 5 equals the entry count, and the keys are the variable ids 0 to 4.
         */
        static final SparseArray<String> brNames = new SparseArray<>(5);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "editMode");
            brNames.put(2, "fragment");
            brNames.put(3, "isGuarded");
            brNames.put(4, "model");
        }
    }

    /**
     * Holder class like BrIdNameMap: its map is built on the first getLayoutId call with a
     * non-null tag, since a null tag returns before LayoutIdMap is touched.
     */
    private static class LayoutIdMap {
        /**
         * Keyed by the full tag string, so a tag differing in any character, such as a "_1"
         * suffix, finds no entry and getLayoutId returns 0.
         */
        static final HashMap<String, Integer> layoutTagIds = new HashMap<>(17);

        static {
            // Each key must match the string getDataBinder compares for the same layout. If the
            // two drifted apart, getLayoutId would return an id whose binding then fails the tag
            // check with IllegalArgumentException.
            layoutTagIds.put("layout/activity_applimit_0", Integer.valueOf(R.layout.activity_applimit));
            layoutTagIds.put("layout/activity_phone_limit_0", Integer.valueOf(R.layout.activity_phone_limit));
            layoutTagIds.put("layout/activity_usage_0", Integer.valueOf(R.layout.activity_usage));
            layoutTagIds.put("layout/activity_usage_list_0", Integer.valueOf(R.layout.activity_usage_list));
            layoutTagIds.put("layout/fragment_phone_limit_0", Integer.valueOf(R.layout.fragment_phone_limit));
            layoutTagIds.put("layout/fragment_usage_list_0", Integer.valueOf(R.layout.fragment_usage_list));
            layoutTagIds.put("layout/layout_disabled_time_edit_dialog_0", Integer.valueOf(R.layout.layout_disabled_time_edit_dialog));
            layoutTagIds.put("layout/layout_phone_limit_footer_0", Integer.valueOf(R.layout.layout_phone_limit_footer));
            layoutTagIds.put("layout/layout_phone_limit_item_0", Integer.valueOf(R.layout.layout_phone_limit_item));
            layoutTagIds.put("layout/layout_phone_limit_picker_0", Integer.valueOf(R.layout.layout_phone_limit_picker));
            layoutTagIds.put("layout/layout_picker_bottombar_0", Integer.valueOf(R.layout.layout_picker_bottombar));
            layoutTagIds.put("layout/layout_recycler_bottombar_0", Integer.valueOf(R.layout.layout_recycler_bottombar));
            layoutTagIds.put("layout/layout_usage_chart_overview_0", Integer.valueOf(R.layout.layout_usage_chart_overview));
            layoutTagIds.put("layout/layout_usage_chart_with_mark_0", Integer.valueOf(R.layout.layout_usage_chart_with_mark));
            layoutTagIds.put("layout/listitem_chart_view_0", Integer.valueOf(R.layout.listitem_chart_view));
            layoutTagIds.put("layout/listitem_limited_app_0", Integer.valueOf(R.layout.listitem_limited_app));
            layoutTagIds.put("layout/search_result_panel_0", Integer.valueOf(R.layout.search_result_panel));
        }
    }
}
