/*
 * Wraps the member_detail_info_card_view layout, whose single referenced view is a
 * MemberDetailInfoCardView held in the field named view. The short inflate and bind forms supply
 * DataBindingUtil's default component and forward to the deprecated forms. Those forms pass
 * R.layout.member_detail_info_card_view to ViewDataBinding and cast the returned binding.
 * MemberDetailInfoCardViewBindingImpl is the concrete type.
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
import com.heytap.familyguard.member.ui.card.MemberDetailInfoCardView;

public abstract class MemberDetailInfoCardViewBinding extends ViewDataBinding {
    @NonNull
    public final MemberDetailInfoCardView view;

    /**
     * The cardView argument is stored under the field name view. In the subclass it is the root of
     * the tree.
     */
    protected MemberDetailInfoCardViewBinding(Object bindingComponent, View root, int localFieldCount, MemberDetailInfoCardView cardView) {
        super(bindingComponent, root, localFieldCount);
        this.view = cardView;
    }

    @NonNull
    public static MemberDetailInfoCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberDetailInfoCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MemberDetailInfoCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true, the inflated root is added to parent during inflation. When
        // it is false, parent only guides layout parameters.
        return (MemberDetailInfoCardViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.member_detail_info_card_view, parent, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static MemberDetailInfoCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root's XML layout parameters stay unresolved until the caller
        // attaches the view.
        return (MemberDetailInfoCardViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.member_detail_info_card_view, null, false, component);
    }

    public static MemberDetailInfoCardViewBinding bind(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MemberDetailInfoCardViewBinding bind(@NonNull View root, @Nullable Object component) {
        // Expects root to be the top view of this layout, since the cast depends on that.
        return (MemberDetailInfoCardViewBinding) ViewDataBinding.bind(component, root, R.layout.member_detail_info_card_view);
    }
}
