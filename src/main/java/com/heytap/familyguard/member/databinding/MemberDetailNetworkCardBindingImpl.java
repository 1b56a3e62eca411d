/*
 * Builds the network card binding from one root ConstraintLayout, mapping three slots and passing
 * the animation and text views to the parent. The layout has no variables, so rebinding only
 * tracks one dirty bit in mDirtyFlags, under the instance lock. The constructor maps the views,
 * clears the root tag and tags the root with this binding before invalidateAll, so the requested
 * rebind finds a fully set up binding.
 */
package com.heytap.familyguard.member.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;
import com.oplus.anim.EffectiveAnimationView;

public class MemberDetailNetworkCardBindingImpl extends MemberDetailNetworkCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the animation view and slot 2 the text view; the root, at slot 0, has no id
        // entry.
        sViewsWithIds.put(R.id.iv_network, 1);
        sViewsWithIds.put(R.id.tv_network_none, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public MemberDetailNetworkCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root at 0, ivNetwork at 1, tvNetworkNone at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MemberDetailNetworkCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed by position, so slot 1 must stay first to land in ivNetwork.
        super(bindingComponent, root, 0
            , (EffectiveAnimationView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's mapping tag after it has been read.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because no variables exist.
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
        // Accepts any id and reports it as set without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to write to the views; the flag reset is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
