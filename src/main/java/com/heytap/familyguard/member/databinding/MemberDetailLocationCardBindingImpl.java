/*
 * Builds the location card binding from one or more inflated root views by mapping the tree into
 * an eleven-slot array and handing the slots to the parent constructor as named views. The layout
 * has no variables or expressions, so the binding cycle does no view work. invalidateAll sets a
 * single dirty bit and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is still set. The only mutable state is mDirtyFlags, read and written while
 * synchronized on this.
 */
package com.heytap.familyguard.member.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.member.R;

public class MemberDetailLocationCardBindingImpl extends MemberDetailLocationCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slots 0 and 1 have no id entry here and
        // are filled from the views' binding tags during mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.assist_view, 2);
        sViewsWithIds.put(R.id.tv_update_time, 3);
        sViewsWithIds.put(R.id.location_address, 4);
        sViewsWithIds.put(R.id.tv_detail_member_location_tip, 5);
        sViewsWithIds.put(R.id.main_frame_content_layout, 6);
        sViewsWithIds.put(R.id.locate_map, 7);
        sViewsWithIds.put(R.id.view, 8);
        sViewsWithIds.put(R.id.locate_bg, 9);
        sViewsWithIds.put(R.id.locate_photo, 10);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public MemberDetailLocationCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Eleven slots: the root at 0, llLocationDetail at 1 and the nine id-mapped views at 2 to
        // 10; root[0] becomes the binding's root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MemberDetailLocationCardBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slots are passed by position, so this order must match the parent constructor, for
        // example slot 9 to locateBg and slot 7 to locateMap.
        super(bindingComponent, root[0], 0
            , (View) bindings[2]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (CircleImageView) bindings[10]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (View) bindings[8]
            );
        // Clears the tags read during mapping from slot 1 and the root.
        this.llLocationDetail.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags every view in the root array with this binding, so the binding can be found again
        // from any of its roots.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which has nothing to set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since no variable has a bit of its own.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as set without storing the value.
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
            // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
