/*
 * Binds the member_detail_hide_all_data_card_stub layout, whose only view kept by reference is a
 * MemberDetailHideAllDataView held in one final field. The short inflate and bind forms fill in
 * DataBindingUtil's default component and delegate to the deprecated forms. Those forms call
 * ViewDataBinding with this layout's resource id and cast the result.
 * MemberDetailHideAllDataCardStubBindingImpl is the concrete type.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;
import com.heytap.familyguard.member.ui.card.MemberDetailHideAllDataView;

public abstract class MemberDetailHideAllDataCardStubBinding extends ViewDataBinding {
    /**
     * Set once by the constructor. In the concrete subclass it is the layout's root view itself.
     */
    @NonNull
    public final MemberDetailHideAllDataView memberHideAllDataView;

    protected MemberDetailHideAllDataCardStubBinding(Object bindingComponent, View root, int localFieldCount, MemberDetailHideAllDataView memberHideAllDataView) {
        super(bindingComponent, root, localFieldCount);
        this.memberHideAllDataView = memberHideAllDataView;
    }

    @NonNull
    public static MemberDetailHideAllDataCardStubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberDetailHideAllDataCardStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MemberDetailHideAllDataCardStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true, the inflated root is added to parent as part of inflation.
        // When it is false, parent only guides layout parameters.
        return (MemberDetailHideAllDataCardStubBinding) ViewDataBinding.inflateInternal(inflater, R.layout.member_detail_hide_all_data_card_stub, parent, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static MemberDetailHideAllDataCardStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root's XML layout parameters stay unresolved until the caller
        // attaches the view.
        return (MemberDetailHideAllDataCardStubBinding) ViewDataBinding.inflateInternal(inflater, R.layout.member_detail_hide_all_data_card_stub, null, false, component);
    }

    public static MemberDetailHideAllDataCardStubBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MemberDetailHideAllDataCardStubBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast works only for a view whose root was inflated from the stub layout.
        return (MemberDetailHideAllDataCardStubBinding) ViewDataBinding.bind(component, view, R.layout.member_detail_hide_all_data_card_stub);
    }
}
