/*
 * Binds one selectable member row to a SelectMemberItemData and keeps a radio button's checked
 * state and the item's observable checked flag in step in both directions. Three things raise a
 * bit in mDirtyFlags and request a rebind: setting the item, a change to its flag, or a full
 * invalidation. executeBindings later takes and clears those bits under the lock and pushes the
 * current flag value into the button. A user toggle flows back through the inverse listener, which
 * writes the button state into the same flag.
 */
package com.heytap.familyguard.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.familyguard.member.BR;
import com.heytap.familyguard.member.R;

public class SelectMemberItemBindingImpl extends SelectMemberItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expressions, mapped to their slots in the bindings
        // array; slots 0 and 1 hold the root card layout and the radio button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_photo, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_summary, 4);
    }
    /**
     * Runs when the button's checked state changes from the view side and copies it into
     * selectMemberItem.checked. It does nothing if the item or its flag is null, so a toggle made
     * before an item is set is not stored anywhere.
     */
    private androidx.databinding.InverseBindingListener buttonandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of selectMemberItem.checked.get()
            //         is selectMemberItem.checked.set((boolean) buttonChecked)
            boolean buttonChecked = button.isChecked();
            // localize variables for thread safety
            // selectMemberItem != null
            boolean selectMemberItemJavaLangObjectNull = false;
            // selectMemberItem.checked != null
            boolean selectMemberItemCheckedJavaLangObjectNull = false;
            // selectMemberItem
            com.heytap.familyguard.member.card.select.SelectMemberItemData selectMemberItem = mSelectMemberItem;
            // selectMemberItem.checked
            androidx.databinding.ObservableBoolean selectMemberItemChecked = null;




            selectMemberItemJavaLangObjectNull = (selectMemberItem) != (null);
            if (selectMemberItemJavaLangObjectNull) {


                selectMemberItemChecked = selectMemberItem.getChecked();

                selectMemberItemCheckedJavaLangObjectNull = (selectMemberItemChecked) != (null);
                if (selectMemberItemCheckedJavaLangObjectNull) {




                    selectMemberItemChecked.set(((boolean) (buttonChecked)));
                }
            }
        }
    };

    public SelectMemberItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root layout, the button, and the three id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SelectMemberItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; slot 0 is the checked flag registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.RadioButton) bindings[1]
            , (com.heytap.familyguard.common.widget.CircleImageView) bindings[2]
            , (com.coui.appcompat.cardlist.COUICardListSelectedItemLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.button.setTag(null);
        this.rlRoot.setTag(null);
        setRootTag(root);
        // Makes the first binding pass run with the full-invalidate bit, which is the only bit
        // that installs the button listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces the pending bits rather than adding to them, yet it still covers
                // the checked and item work because executeBindings tests the mask 0x7.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selectMemberItem == variableId) {
            setSelectMemberItem((com.heytap.familyguard.member.card.select.SelectMemberItemData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSelectMemberItem(@Nullable com.heytap.familyguard.member.card.select.SelectMemberItemData SelectMemberItem) {
        this.mSelectMemberItem = SelectMemberItem;
        synchronized(this) {
            // 0x2 marks the item itself as changed, so the next pass re-reads its checked flag and
            // moves observation to the new item's flag.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selectMemberItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectMemberItemChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectMemberItemChecked(androidx.databinding.ObservableBoolean SelectMemberItemChecked, int fieldId) {
        // Only a whole-object notification, such as the one ObservableBoolean.set sends, marks bit
        // 0x1; returning true lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving during the pass set fresh
            // bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidDatabindingAdaptersCompoundButtonBindingAdapterSetCheckedSelectMemberItemCheckedGet = false;
        com.heytap.familyguard.member.card.select.SelectMemberItemData selectMemberItem = mSelectMemberItem;
        androidx.databinding.ObservableBoolean androidDatabindingAdaptersCompoundButtonBindingAdapterSetCheckedSelectMemberItemChecked = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (selectMemberItem != null) {
                    // read selectMemberItem.checked
                    androidDatabindingAdaptersCompoundButtonBindingAdapterSetCheckedSelectMemberItemChecked = selectMemberItem.getChecked();
                }
                // Moves observation slot 0 to the current flag, or clears it when the item or flag
                // is null, so changes on a replaced item's flag no longer reach this binding.
                updateRegistration(0, androidDatabindingAdaptersCompoundButtonBindingAdapterSetCheckedSelectMemberItemChecked);


                // With a null item or flag the value stays false, so the button is set unchecked.
                if (androidDatabindingAdaptersCompoundButtonBindingAdapterSetCheckedSelectMemberItemChecked != null) {
                    // read selectMemberItem.checked.get()
                    androidDatabindingAdaptersCompoundButtonBindingAdapterSetCheckedSelectMemberItemCheckedGet = androidDatabindingAdaptersCompoundButtonBindingAdapterSetCheckedSelectMemberItemChecked.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.button, androidDatabindingAdaptersCompoundButtonBindingAdapterSetCheckedSelectMemberItemCheckedGet);
        }
        // Listeners are installed only on a full invalidation, as after construction; a new item
        // (0x2) or a flag change (0x1) skips this step. The same inverse listener keeps working
        // because it reads mSelectMemberItem each time it runs.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.button, (android.widget.CompoundButton.OnCheckedChangeListener)null, buttonandroidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
