/*
 * Holds typed references to the two child views of the member_detail_hide_all_data_card layout,
 * and offers static factories that either inflate that layout or wrap a view already inflated from
 * it. Each inflate and bind overload ends in a ViewDataBinding helper keyed by
 * R.layout.member_detail_hide_all_data_card, and the result is cast to this abstract type.
 * MemberDetailHideAllDataCardBindingImpl is the concrete type, and its constructor supplies the
 * view references.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;

public abstract class MemberDetailHideAllDataCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHide;
    @NonNull
    public final TextView tvHideDataType;

    /**
     * Only subclasses call this. The views arrive already looked up, so both fields are set once
     * and never change.
     */
    protected MemberDetailHideAllDataCardBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivHide, TextView tvHideDataType) {
        super(bindingComponent, root, localFieldCount);
        this.ivHide = ivHide;
        this.tvHideDataType = tvHideDataType;
    }

    @NonNull
    public static MemberDetailHideAllDataCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form: the same as the two-argument inflate with no parent, using the process-wide
        // default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberDetailHideAllDataCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent lets the inflater resolve the root's layout parameters against it, even
        // when attachToParent is false.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MemberDetailHideAllDataCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (MemberDetailHideAllDataCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.member_detail_hide_all_data_card, parent, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static MemberDetailHideAllDataCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the root's XML layout parameters are not resolved against
        // any container until the caller adds the view.
        return (MemberDetailHideAllDataCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.member_detail_hide_all_data_card, null, false, component);
    }

    public static MemberDetailHideAllDataCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MemberDetailHideAllDataCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view's root was inflated from this layout.
        return (MemberDetailHideAllDataCardBinding) ViewDataBinding.bind(component, view, R.layout.member_detail_hide_all_data_card);
    }
}
