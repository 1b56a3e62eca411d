/*
 * Keeps a message list item's card in step with a NoteInfoVO. A checkbox follows the object's
 * observable edit-mode and selected flags, and two text views show its content and its creation
 * time as formatted by DateTimeUtils.formatSlashYMD. Setting the object, or a change from either
 * observable flag, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views whose masks they hit. Content
 * and time are not watched, so they refresh only when the object is set again or everything is
 * invalidated.
 */
package com.heytap.familyguard.leavemessage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.familyguard.common.utils.DateTimeUtils;
import com.heytap.familyguard.leavemessage.BR;

/**
 * The views go to the parent class, and the current object is held in the inherited mNoteInfoVO.
 */
public class LeaveMessageItemViewBindingImpl extends LeaveMessageItemViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps id-bearing views to slots in the bindings array: the content layout goes to 4 and
        // the two reminder texts to 6 and 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.content_layout, 4);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.leave_message_reminder, 5);
        sViewsWithIds.put(com.heytap.familyguard.leavemessage.R.id.leave_message_end_reminder, 6);
    }
    // views
    @NonNull
    private final com.coui.appcompat.cardview.COUICardView rootCard;

    public LeaveMessageItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root card at 0, the texts at 1 and 2, the checkbox at 3 and the
        // id-mapped views at 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LeaveMessageItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding can watch, matching local field ids 0
        // (edit mode) and 1 (selected) used below; the casts must follow the parent constructor's
        // parameter order.
        super(bindingComponent, root, 2
            , (com.coui.appcompat.checkbox.COUICheckBox) bindings[3]
            , (com.heytap.familyguard.common.widget.SelectItemLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.cbSelect.setTag(null);
        this.leaveMessageContent.setTag(null);
        this.leaveMessageCreateTime.setTag(null);
        this.rootCard = (com.coui.appcompat.cardview.COUICardView) bindings[0];
        this.rootCard.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs flag 3. Because 0x8 is in each mask used by
                // executeBindings (0xd, 0xc and 0xe), one bit redoes every view.
                mDirtyFlags = 0x8L;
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
        // Only noteInfoVO is known, and any other id returns false. A value of the wrong type for
        // this id fails at the cast.
        if (BR.noteInfoVO == variableId) {
            setNoteInfoVO((com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoteInfoVO(@Nullable com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO NoteInfoVO) {
        this.mNoteInfoVO = NoteInfoVO;
        synchronized(this) {
            // Flag 2 is in every mask, so replacing the object recomputes the checkbox and both
            // texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.noteInfoVO);
        // The rebind is scheduled, not run here, so several setter calls before the next pass
        // collapse into one executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 holds the edit-mode observable
        // and 1 the selected one; other slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeNoteInfoVOIsEditMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeNoteInfoVOSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoteInfoVOIsEditMode(androidx.databinding.ObservableBoolean NoteInfoVOIsEditMode, int fieldId) {
        // An ObservableBoolean reports its change with BR._all. Returning true makes the caller
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoteInfoVOSelected(androidx.databinding.ObservableBoolean NoteInfoVOSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so a change arriving while views
        // update sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean noteInfoVOIsEditMode = false;
        boolean noteInfoVOSelected = false;
        java.lang.String noteInfoVOContent = null;
        com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO noteInfoVO = mNoteInfoVO;
        androidx.databinding.ObservableBoolean noteInfoVOIsEditMode1 = null;
        java.lang.String textViewLeaveMessageCreateTimeAndroidStringNoteInfoVOCreateTime = null;
        long noteInfoVOCreateTime = 0;
        androidx.databinding.ObservableBoolean noteInfoVOSelected1 = null;

        // 0xd covers edit mode, the object and invalidate-all. Example: after only the edit-mode
        // observable fires, flags are 0x1, and 0x1 & 0xd is nonzero, so this block and the
        // edit-mode step run. 0x1 & 0xc and 0x1 & 0xe are 0, so the texts and the selection stay
        // as they are.
        if ((dirtyFlags & 0xdL) != 0) {
            if(noteInfoVO != null) {
                // read noteInfoVO.isEditMode
                noteInfoVOIsEditMode1 = noteInfoVO.isEditMode();
            }
            // Points slot 0 at the current observable. A null object passes null, so the slot
            // stops watching.
            updateRegistration(0, noteInfoVOIsEditMode1);

            if (noteInfoVOIsEditMode1 != null) {
                // read noteInfoVO.isEditMode.get()
                noteInfoVOIsEditMode = noteInfoVOIsEditMode1.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if(noteInfoVO != null) {
                // read noteInfoVO.createTime
                noteInfoVOCreateTime = noteInfoVO.getCreateTime();
                // read noteInfoVO.content
                noteInfoVOContent = noteInfoVO.getContent();
            }

            // read DateTimeUtils.formatSlashYMD(noteInfoVO.createTime)
            textViewLeaveMessageCreateTimeAndroidStringNoteInfoVOCreateTime = DateTimeUtils.formatSlashYMD(noteInfoVOCreateTime);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if(noteInfoVO != null) {
                // read noteInfoVO.selected
                noteInfoVOSelected1 = noteInfoVO.getSelected();
            }
            // This is the same step as slot 0, for the selected observable.
            updateRegistration(1, noteInfoVOSelected1);

            if (noteInfoVOSelected1 != null) {
                // read noteInfoVO.selected.get()
                noteInfoVOSelected = noteInfoVOSelected1.get();
            }
        }
        // Views are written only after all values are read. The two checkbox adapters run under
        // separate masks, so an edit-mode change does not reapply the selected state.
        if ((dirtyFlags & 0xdL) != 0) {
            com.heytap.familyguard.leavemessage.hepler.BindingAdapters.setEditMode(this.cbSelect, noteInfoVOIsEditMode);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            com.heytap.familyguard.leavemessage.hepler.BindingAdapters.setCheckboxState(this.cbSelect, noteInfoVOSelected);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leaveMessageContent, noteInfoVOContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leaveMessageCreateTime, textViewLeaveMessageCreateTimeAndroidStringNoteInfoVOCreateTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noteInfoVO.isEditMode
        flag 1 (0x2L): noteInfoVO.selected
        flag 2 (0x4L): noteInfoVO
        flag 3 (0x8L): null
    flag mapping end*/
}
