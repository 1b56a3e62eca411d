/*
 * Exposes the views of fragment_todo_modal as typed final fields and holds a LeaveMessageViewModel
 * as the layout's bindable variable. setViewModel is abstract and is implemented by a subclass.
 * getViewModel returns the mViewModel field, which is null until something assigns it. As in the
 * other bindings, each inflate and bind overload without a component forwards with
 * DataBindingUtil's default component. The forwarded call reaches ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind for R.layout.fragment_todo_modal and casts the result to this type.
 */
package com.heytap.familyguard.leavemessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.heytap.familyguard.leavemessage.R;
import com.heytap.familyguard.leavemessage.model.LeaveMessageViewModel;
import com.heytap.familyguard.leavemessage.view.ColorEditTextWrapper;

public abstract class FragmentTodoModalBinding extends ViewDataBinding {
    @NonNull
    public final ImageView alarmButton;
    @NonNull
    public final LinearLayout alarmText;
    @NonNull
    public final TextView alarmTextTime;
    @NonNull
    public final ColorEditTextWrapper editText;
    @NonNull
    public final ImageView imgRemind;
    @NonNull
    public final ScrollView nsvEditText;
    @NonNull
    public final ImageView removeAlarmButton;
    @NonNull
    public final COUIButton sendButton;
    @Bindable
    protected LeaveMessageViewModel mViewModel;

    /**
     * Implemented by a subclass. The parameter is nullable, so a null view model can be passed.
     */
    public abstract void setViewModel(@Nullable LeaveMessageViewModel leaveMessageViewModel);

    /**
     * Stores the eight view references in the order the caller passes them. The observed-field
     * count goes to ViewDataBinding unchanged.
     */
    protected FragmentTodoModalBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView alarmButton2, LinearLayout alarmText2, TextView alarmTextTime2, ColorEditTextWrapper editText2, ImageView imgRemind2, ScrollView nsvEditText2, ImageView removeAlarmButton2, COUIButton sendButton2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmButton = alarmButton2;
        this.alarmText = alarmText2;
        this.alarmTextTime = alarmTextTime2;
        this.editText = editText2;
        this.imgRemind = imgRemind2;
        this.nsvEditText = nsvEditText2;
        this.removeAlarmButton = removeAlarmButton2;
        this.sendButton = sendButton2;
    }

    @Nullable
    public LeaveMessageViewModel getViewModel() {
        // Returns the stored field directly. It is null before any view model has been set.
        return this.mViewModel;
    }

    @NonNull
    public static FragmentTodoModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller attaches
        // the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTodoModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the class registered for R.layout.fragment_todo_modal is this type or a
        // subclass.
        return (FragmentTodoModalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_todo_modal, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTodoModalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentTodoModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attachment, so the returned root has no parent until
        // the caller adds it.
        return (FragmentTodoModalBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_todo_modal, null, false, component);
    }

    public static FragmentTodoModalBinding bind(@NonNull View view) {
        // Same as the deprecated overload below, with the default component filled in.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentTodoModalBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from fragment_todo_modal instead of inflating a new one.
        return (FragmentTodoModalBinding) ViewDataBinding.bind(component, view, R.layout.fragment_todo_modal);
    }
}
