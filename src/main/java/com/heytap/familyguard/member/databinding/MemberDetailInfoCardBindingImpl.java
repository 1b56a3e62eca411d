/*
 * Concrete binding for the member info card. mapBindings fills a fourteen-slot array with the root
 * ConstraintLayout at index 0 and the thirteen id-bearing views at the indices set in the static
 * table. The private constructor then casts each slot to its view type for the parent's fields.
 * Nothing is bound from data, so invalidateAll, requestRebind and executeBindings only raise and
 * clear a dirty flag.
 */
package com.heytap.familyguard.member.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.member.R;
import com.heytap.familyguard.member.widget.LoadingTextView;

public class MemberDetailInfoCardBindingImpl extends MemberDetailInfoCardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits set at construction, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        // These indices must match the bindings reads in the private constructor. For example,
        // tv_detail_info_member_power goes to slot 6, which is cast to LoadingTextView and stored
        // in tvDetailInfoMemberPower.
        sViewsWithIds.put(R.id.iv_detail_info_member_photo, 1);
        sViewsWithIds.put(R.id.tv_detail_info_member_name, 2);
        sViewsWithIds.put(R.id.iv_detail_info_member_eit, 3);
        sViewsWithIds.put(R.id.tv_detail_info_member_phone, 4);
        sViewsWithIds.put(R.id.tv_detail_info_member_power_tip, 5);
        sViewsWithIds.put(R.id.tv_detail_info_member_power, 6);
        sViewsWithIds.put(R.id.ll_member_call_view, 7);
        sViewsWithIds.put(R.id.iv_detail_member_call_view, 8);
        sViewsWithIds.put(R.id.tv_detail_member_call_view, 9);
        sViewsWithIds.put(R.id.ll_member_message_view, 10);
        sViewsWithIds.put(R.id.iv_detail_member_message_view, 11);
        sViewsWithIds.put(R.id.tv_detail_member_message_view, 12);
        // The Flow helper also carries an id, so it takes slot 13.
        sViewsWithIds.put(R.id.chain_flow, 13);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id even though no variable is stored, since the layout declares
        // none.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public MemberDetailInfoCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 is the root plus thirteen mapped ids, so the array reaches the highest
        // index, 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private MemberDetailInfoCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so the indices jump around. Slot 13 comes
        // first as chainFlow, and slot 0 becomes mainCardInfoLayout in eighth place.
        super(bindingComponent, root, 0, (Flow) bindings[13], (AppCompatImageView) bindings[3], (CircleImageView) bindings[1], (ImageView) bindings[8], (ImageView) bindings[11], (LinearLayout) bindings[7], (LinearLayout) bindings[10], (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[4], (LoadingTextView) bindings[6], (TextView) bindings[5], (TextView) bindings[9], (TextView) bindings[12]);
        // Clears the root's mapping tag. setRootTag then stores this binding on root, so the
        // binding can later be looked up from the view.
        this.mainCardInfoLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
