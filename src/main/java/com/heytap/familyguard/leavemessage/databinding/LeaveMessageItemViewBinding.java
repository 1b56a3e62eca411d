package com.heytap.familyguard.leavemessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.heytap.familyguard.common.widget.SelectItemLayout;
import com.heytap.familyguard.leavemessage.R;
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO;

/**
 * Typed references to the views of leave_message_item_view plus the NoteInfoVO variable.
 */
public abstract class LeaveMessageItemViewBinding extends ViewDataBinding {
    @NonNull
    public final COUICheckBox cbSelect;
    @NonNull
    public final SelectItemLayout contentLayout;
    @NonNull
    public final TextView leaveMessageContent;
    @NonNull
    public final TextView leaveMessageCreateTime;
    @NonNull
    public final TextView leaveMessageEndReminder;
    @NonNull
    public final TextView leaveMessageReminder;
    @Bindable
    protected NoteInfoVO mNoteInfoVO;

    public abstract void setNoteInfoVO(@Nullable NoteInfoVO noteInfoVO);

    protected LeaveMessageItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount, COUICheckBox cbSelect2, SelectItemLayout contentLayout2, TextView leaveMessageContent2, TextView leaveMessageCreateTime2, TextView leaveMessageEndReminder2, TextView leaveMessageReminder2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSelect = cbSelect2;
        this.contentLayout = contentLayout2;
        this.leaveMessageContent = leaveMessageContent2;
        this.leaveMessageCreateTime = leaveMessageCreateTime2;
        this.leaveMessageEndReminder = leaveMessageEndReminder2;
        this.leaveMessageReminder = leaveMessageReminder2;
    }

    @Nullable
    public NoteInfoVO getNoteInfoVO() {
        return this.mNoteInfoVO;
    }

    @NonNull
    public static LeaveMessageItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LeaveMessageItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LeaveMessageItemViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.leave_message_item_view, root, attachToRoot, component);
    }

    @NonNull
    public static LeaveMessageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LeaveMessageItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LeaveMessageItemViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.leave_message_item_view, null, false, component);
    }

    public static LeaveMessageItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LeaveMessageItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (LeaveMessageItemViewBinding) ViewDataBinding.bind(component, view, R.layout.leave_message_item_view);
    }
}
