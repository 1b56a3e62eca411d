/*
 * Concrete binding for the permission card layout. It maps four id-bearing child views into
 * numbered slots and hands them to the parent's fields, keeping the root LinearLayout in slot 0.
 * There are no variables or expressions, so rebinding only clears a dirty flag.
 */
package com.heytap.familyguard.member.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;

public class MemberDetailPermissionCardBindingImpl extends MemberDetailPermissionCardBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * This is the layout's root view, taken from slot 0 of the mapped bindings.
     */
    @NonNull
    private final LinearLayout mboundView0;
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

    /**
     * There is nothing to apply to the views. Clearing the flags makes hasPendingBindings return
     * false.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }

    }

    public MemberDetailPermissionCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MemberDetailPermissionCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter order. The title sits in slot 3 and the tips in
        // slot 4, so bindings[4] is passed before bindings[3] to match tvTips and then tvTitle.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        // Each entry maps a view id to its slot. For example, R.id.iv_icon goes to slot 2, which
        // the constructor casts to ImageView for ivIcon; mapBindings therefore needs 5 slots
        // including the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_card_root_layout, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_tips, 4);
    }
}
