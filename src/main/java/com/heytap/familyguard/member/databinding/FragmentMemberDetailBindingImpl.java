/*
 * Concrete binding for the member detail layout: it maps view ids to slots in an array and hands
 * the matching views to the parent constructor. The layout declares no variables or expressions,
 * so there is nothing to evaluate. A single dirty flag tracks whether a rebind is pending;
 * construction and invalidateAll set it and request a rebind, and executeBindings only clears it.
 */
package com.heytap.familyguard.member.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.familyguard.member.R;

public class FragmentMemberDetailBindingImpl extends FragmentMemberDetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its index in the bindings array, with slot 0 kept for the root, so
        // appBarLayout lands in slot 6 and the constructor casts bindings[6] to AppBarLayout.
        sViewsWithIds.put(R.id.bounce_layout, 1);
        sViewsWithIds.put(R.id.sv_detail_main_view, 2);
        sViewsWithIds.put(R.id.bottom_view, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.btn_request_permission, 5);
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.divider_line, 8);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts as all bits set, so the binding counts as pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentMemberDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are the root plus the eight ids registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentMemberDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which is why onFieldChange
        // never asks for a rebind.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.heytap.familyguard.common.base.ui.refresh.BounceLayout) bindings[1]
            , (com.coui.appcompat.button.COUIButton) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[4]
            , (com.coui.appcompat.grid.COUIPercentWidthRecyclerView) bindings[2]
            , (com.coui.appcompat.toolbar.COUIToolbar) bindings[7]
            );

        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout carried on its root, now that the views have been mapped.
        mboundView0.setTag(null);
        // setRootTag attaches this binding to the root view so later lookups from that view find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under the same lock in hasPendingBindings and
        // executeBindings, which may run on other threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored: any variableId is accepted and reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only work, so hasPendingBindings returns false from here
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
