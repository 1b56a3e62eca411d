/*
 * Concrete binding for the security card layout, built from an array of root views. Slot 0 is the
 * root RelativeLayout, slot 1 the content layout, and slots 2 and 3 the title and update time text
 * views. It has no variables or expressions, so its binding cycle only sets and clears a dirty
 * flag.
 */
package com.heytap.familyguard.member.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;

public class MemberDetailSecurityCardBindingImpl extends MemberDetailSecurityCardBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    public MemberDetailSecurityCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // This uses the array form of mapBindings, which scans the given roots for four slots.
        // Only the two text views are mapped by id; slots 0 and 1 have no entry in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MemberDetailSecurityCardBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Only the first root view becomes the binding's root, while setRootTag below marks every
        // root in the array.
        super(bindingComponent, root[0], 0, (RelativeLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.mainFrameContentLayout.setTag((Object) null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_security_title, 2);
        sViewsWithIds.put(R.id.tv_update_time, 3);
    }
}
