/*
 * Concrete binding for the permission card stub layout, whose only bound view is its root
 * MemberDetailPermissionCardView. With no variables or observed fields, its binding cycle just
 * sets and clears a dirty flag.
 */
package com.heytap.familyguard.member.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.ui.card.MemberDetailPermissionCardView;

public class MemberDetailPermissionCardViewStubBindingImpl extends MemberDetailPermissionCardViewStubBinding  {
    /**
     * A pending-rebind marker guarded by this object's monitor; 0 means everything is bound.
     */
    private long mDirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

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
        // This is always false, since no observable fields are registered.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    public MemberDetailPermissionCardViewStubBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough because sIncludes and sViewsWithIds are null and only the root is
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private MemberDetailPermissionCardViewStubBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MemberDetailPermissionCardView) bindings[0]);
        // invalidateAll at the end of this constructor overwrites the -1 with 1 and requests a
        // rebind.
        this.mDirtyFlags = -1L;
        this.memberPermissionView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
