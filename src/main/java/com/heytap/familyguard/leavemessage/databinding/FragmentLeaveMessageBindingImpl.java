/*
 * Concrete binding for fragment_leave_message that maps its views into a nine-slot array and
 * manages the nested binding of the included leave_message_empty_view layout alongside its own
 * state. Slot 0 is the root RelativeLayout, slot 1 the NestedScrollView that contains the include,
 * slot 2 the included binding, and slots 3 to 8 the views listed in sViewsWithIds. The nested
 * binding is observed as local field 0. Invalidation, pending checks, execution and the lifecycle
 * owner are each forwarded to it. A whole-object change on it ORs flag value 1 into mDirtyFlags,
 * while invalidateAll writes value 2.
 */
package com.heytap.familyguard.leavemessage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.coui.appcompat.progressbar.COUILoadingView;
import com.heytap.familyguard.common.base.ui.refresh.BounceLayout;
import com.heytap.familyguard.common.widget.FadingEdgeRecyclerView;
import com.heytap.familyguard.leavemessage.BR;
import com.heytap.familyguard.leavemessage.R;

public class FragmentLeaveMessageBindingImpl extends FragmentLeaveMessageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        // 9 matches the slot count passed to mapBindings.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        sIncludes = includedLayouts;
        // The include sits inside the view at slot 1, carries the tag leave_message_empty_view, is
        // inflated from R.layout.leave_message_empty_view, and is stored at slot 2.
        includedLayouts.setIncludes(1, new String[]{"leave_message_empty_view"}, new int[]{2}, new int[]{R.layout.leave_message_empty_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_container, 3);
        sViewsWithIds.put(R.id.bounce_layout, 4);
        sViewsWithIds.put(R.id.leave_message_recyclerView, 5);
        sViewsWithIds.put(R.id.pull_down_refresh_root, 6);
        sViewsWithIds.put(R.id.ll_loading_container, 7);
        sViewsWithIds.put(R.id.loading_view, 8);
    }

    public FragmentLeaveMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root, the scroll container, the included binding and the six id-mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentLeaveMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 reserves one observed local field, which onFieldChange handles as field 0, the
        // included binding.
        super(bindingComponent, root, 1, (BounceLayout) bindings[4], (LeaveMessageEmptyViewBinding) bindings[2], (NestedScrollView) bindings[1], (FadingEdgeRecyclerView) bindings[5], (RelativeLayout) bindings[7], (COUILoadingView) bindings[8], (FrameLayout) bindings[6], (FrameLayout) bindings[3]);
        this.mDirtyFlags = -1;
        // Registers the included binding as contained by this one before invalidateAll below
        // forwards to it.
        setContainedBinding(this.leaveMessageEmptyView);
        // Clears the tags on the scroll container and the root, then associates this binding with
        // the root view.
        this.leaveMessageEmptyViewRoot.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier value 1 is replaced by 2. executeBindings
            // clears both alike.
            this.mDirtyFlags = 2;
        }
        // Invalidates the included binding first, so the rebind requested next finds both marked
        // dirty.
        this.leaveMessageEmptyView.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding's flags are nonzero or the included binding reports its own
            // pending work. Only the first check holds this object's lock.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.leaveMessageEmptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the included binding, is observed. Any other id is reported as no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLeaveMessageEmptyView((LeaveMessageEmptyViewBinding) object, fieldId);
    }

    private boolean onChangeLeaveMessageEmptyView(LeaveMessageEmptyViewBinding LeaveMessageEmptyView, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty. A change to a single
        // property of the include returns false and leaves the flags unchanged.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // ORs in value 1, so a pending value 2 set by invalidateAll is kept rather than
            // overwritten.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // This layout has no expressions of its own, so the only remaining work is the
            // included binding.
            this.mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this execution pass.
        ViewDataBinding.executeBindingsOn(this.leaveMessageEmptyView);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner as this one.
        this.leaveMessageEmptyView.setLifecycleOwner(lifecycleOwner);
    }
}
