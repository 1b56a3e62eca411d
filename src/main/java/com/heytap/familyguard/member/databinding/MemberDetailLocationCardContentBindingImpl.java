/*
 * Creates the content binding for a single root view, mapping it into six slots, filling the five
 * named view fields from them and keeping the root LinearLayout privately. The layout binds no
 * variables, so the dirty-flag cycle only tracks whether a pass was requested. The constructor
 * maps, clears the root tag, tags the root with this binding, then marks everything dirty. That
 * order is required: invalidateAll calls requestRebind, which expects the root to be set up.
 * mDirtyFlags is the only mutable state and is accessed under the instance lock.
 */
package com.heytap.familyguard.member.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.member.R;

public class MemberDetailLocationCardContentBindingImpl extends MemberDetailLocationCardContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-to-slot table for mapBindings; slot 0, the root, has no id entry and is found through
        // its tag.
        sViewsWithIds.put(R.id.rl_location_content, 1);
        sViewsWithIds.put(R.id.locate_map, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.locate_bg, 4);
        sViewsWithIds.put(R.id.locate_photo, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public MemberDetailLocationCardContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root LinearLayout at 0 and the five id-mapped views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MemberDetailLocationCardContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional handoff, for example slot 4 to locateBg, slot 2 to locateMap and slot 1 to
        // rlLocationContent.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (CircleImageView) bindings[5]
            , (RelativeLayout) bindings[1]
            , (View) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the mapping tag from the root once it has been read.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the whole layout, because there are no variables to
                // track separately.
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
        // Any id is accepted and reported as set, and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so clearing the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
