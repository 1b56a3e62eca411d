/*
 * Resolves data-binding layouts for this module. A static table turns layout resource ids into
 * internal ids 1 or 2. getDataBinder then checks the root view's tag and builds the matching
 * binding implementation. collectDependencies lists the mappers of other modules, which handle
 * layouts this one does not own. getLayoutId maps a tag string to its layout resource, and
 * convertBrIdToString maps a property id to its name. Each of these uses a nested table filled
 * once in a static block.
 */
package com.heytap.familyguard.notification;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.notification.databinding.FragmentNotificationDetailBindingImpl;
import com.heytap.familyguard.notification.databinding.NotificationItemViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_FRAGMENTNOTIFICATIONDETAIL = 1;
    private static final int LAYOUT_NOTIFICATIONITEMVIEW = 2;
    /**
     * Maps layout resource ids to internal ids 1 and 2. SparseIntArray.get returns 0 for an
     * unknown layout, and both getDataBinder overloads read that as not handled here.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_detail, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_item_view, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 10 matches the ten dependency mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.coloros.sharescreen.common.DataBinderMapperImpl());
        result.add(new com.coloros.sharescreen.connecting.DataBinderMapperImpl());
        result.add(new com.coloros.sharescreen.sharing.DataBinderMapperImpl());
        result.add(new com.heytap.familyguard.account.DataBinderMapperImpl());
        result.add(new com.heytap.familyguard.common.DataBinderMapperImpl());
        result.add(new com.heytap.familyguard.health.DataBinderMapperImpl());
        result.add(new com.heytap.familyguard.map.DataBinderMapperImpl());
        result.add(new com.heytap.familyguard.member.DataBinderMapperImpl());
        result.add(new com.support.card.DataBinderMapperImpl());
        return result;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Returning null leaves the layout to the other mappers instead of failing.
        if (internalId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // The tag names the layout variant the view was inflated from. Without a tag, no variant
        // can be matched.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch (internalId) {
            case 1:
                // Only the _0 variant exists for each layout. Any other tag throws rather than
                // building a binding class that does not match the view.
                if ("layout/fragment_notification_detail_0".equals(tag)) {
                    return new FragmentNotificationDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_notification_detail is invalid. Received: " + tag);
            case 2:
                if ("layout/notification_item_view_0".equals(tag)) {
                    return new NotificationItemViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for notification_item_view is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // A null tag and an unknown tag both return 0, the same value that means no match for
        // layout ids.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This overload never builds a binding. It returns null for null or empty input, for an
        // unknown layout, or when the first view is tagged. It throws when the layout is known but
        // the first view has no tag.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // Returns null for ids outside 0 to 10, because SparseArray.get returns null for missing
        // keys.
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerLayoutIdLookup {
        /**
         * Keys are the full tag strings that getDataBinder checks, and values are the layout
         * resource ids.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(2);

        static {
            sKeys.put("layout/fragment_notification_detail_0", Integer.valueOf(R.layout.fragment_notification_detail));
            sKeys.put("layout/notification_item_view_0", Integer.valueOf(R.layout.notification_item_view));
        }
    }

    private static class InnerBrLookup {
        /**
         * Index i holds the name of the BR field whose value is i.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(11);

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
}
