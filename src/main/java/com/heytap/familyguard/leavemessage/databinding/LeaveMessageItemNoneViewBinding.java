/*
 * Inflates the no-items layout or attaches to an existing view from it, exposing the views through
 * the public fields. The field set matches LeaveMessageEmptyViewBinding, but each class is tied to
 * its own layout id. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * leave_message_item_none_view, and both bind overloads end in ViewDataBinding.bind. The shorter
 * forms fill in DataBindingUtil.getDefaultComponent().
 */
package com.heytap.familyguard.leavemessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.leavemessage.R;
import com.oplus.anim.EffectiveAnimationView;

/**
 * Typed references to the views of leave_message_item_none_view: the empty-state animation, its text and a tip line.
 * There are no binding variables.
 */
public abstract class LeaveMessageItemNoneViewBinding extends ViewDataBinding {
    @NonNull
    public final EffectiveAnimationView ivNoneLeaveMessage;
    @NonNull
    public final TextView tvNoneLeaveMessage;
    @NonNull
    public final TextView tvTips;

    /**
     * Takes the observed-field count and the three views already cast by the caller, then stores
     * them in the public fields.
     */
    protected LeaveMessageItemNoneViewBinding(Object _bindingComponent, View _root, int _localFieldCount, EffectiveAnimationView ivNoneLeaveMessage2, TextView tvNoneLeaveMessage2, TextView tvTips2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNoneLeaveMessage = ivNoneLeaveMessage2;
        this.tvNoneLeaveMessage = tvNoneLeaveMessage2;
        this.tvTips = tvTips2;
    }

    @NonNull
    public static LeaveMessageItemNoneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LeaveMessageItemNoneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The fixed layout id is what makes this cast hold.
        return (LeaveMessageItemNoneViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.leave_message_item_none_view, root, attachToRoot, component);
    }

    @NonNull
    public static LeaveMessageItemNoneViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LeaveMessageItemNoneViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LeaveMessageItemNoneViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.leave_message_item_none_view, null, false, component);
    }

    /**
     * Wraps a view already inflated from leave_message_item_none_view instead of inflating a new
     * one.
     */
    public static LeaveMessageItemNoneViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LeaveMessageItemNoneViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id restricts the lookup to this layout, so a view from another layout does
        // not yield this binding type.
        return (LeaveMessageItemNoneViewBinding) ViewDataBinding.bind(component, view, R.layout.leave_message_item_none_view);
    }
}
