/*
 * Exposes the views of the member_detail_info_card layout as fourteen final fields and provides
 * static inflate and bind factories for that layout. The fields are a Flow, an AppCompatImageView,
 * a CircleImageView, two ImageViews, two LinearLayouts, the root ConstraintLayout, five TextViews
 * and a LoadingTextView. Every factory overload reaches ViewDataBinding with
 * R.layout.member_detail_info_card and casts the result to this type.
 * MemberDetailInfoCardBindingImpl fills the fields from its mapped view array.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.member.R;
import com.heytap.familyguard.member.widget.LoadingTextView;

public abstract class MemberDetailInfoCardBinding extends ViewDataBinding {
    @NonNull
    public final Flow chainFlow;
    @NonNull
    public final AppCompatImageView ivDetailInfoMemberEit;
    @NonNull
    public final CircleImageView ivDetailInfoMemberPhoto;
    @NonNull
    public final ImageView ivDetailMemberCallView;
    @NonNull
    public final ImageView ivDetailMemberMessageView;
    @NonNull
    public final LinearLayout llMemberCallView;
    @NonNull
    public final LinearLayout llMemberMessageView;
    @NonNull
    public final ConstraintLayout mainCardInfoLayout;
    @NonNull
    public final TextView tvDetailInfoMemberName;
    @NonNull
    public final TextView tvDetailInfoMemberPhone;
    @NonNull
    public final LoadingTextView tvDetailInfoMemberPower;
    @NonNull
    public final TextView tvDetailInfoMemberPowerTip;
    @NonNull
    public final TextView tvDetailMemberCallView;
    @NonNull
    public final TextView tvDetailMemberMessageView;

    /**
     * Parameters follow field order, not the order in which views are found in the tree, and the
     * subclass does the index-to-field matching. Reordering either side can silently swap two
     * views of the same type, such as the two ImageViews or the five TextViews, without any cast
     * failing.
     */
    protected MemberDetailInfoCardBinding(Object bindingComponent, View root, int localFieldCount, Flow chainFlow, AppCompatImageView ivDetailInfoMemberEit, CircleImageView ivDetailInfoMemberPhoto, ImageView ivDetailMemberCallView, ImageView ivDetailMemberMessageView, LinearLayout llMemberCallView, LinearLayout llMemberMessageView, ConstraintLayout mainCardInfoLayout, TextView tvDetailInfoMemberName, TextView tvDetailInfoMemberPhone, LoadingTextView tvDetailInfoMemberPower, TextView tvDetailInfoMemberPowerTip, TextView tvDetailMemberCallView, TextView tvDetailMemberMessageView) {
        super(bindingComponent, root, localFieldCount);
        this.chainFlow = chainFlow;
        this.ivDetailInfoMemberEit = ivDetailInfoMemberEit;
        this.ivDetailInfoMemberPhoto = ivDetailInfoMemberPhoto;
        this.ivDetailMemberCallView = ivDetailMemberCallView;
        this.ivDetailMemberMessageView = ivDetailMemberMessageView;
        this.llMemberCallView = llMemberCallView;
        this.llMemberMessageView = llMemberMessageView;
        this.mainCardInfoLayout = mainCardInfoLayout;
        this.tvDetailInfoMemberName = tvDetailInfoMemberName;
        this.tvDetailInfoMemberPhone = tvDetailInfoMemberPhone;
        this.tvDetailInfoMemberPower = tvDetailInfoMemberPower;
        this.tvDetailInfoMemberPowerTip = tvDetailInfoMemberPowerTip;
        this.tvDetailMemberCallView = tvDetailMemberCallView;
        this.tvDetailMemberMessageView = tvDetailMemberMessageView;
    }

    @NonNull
    public static MemberDetailInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form: no parent and the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberDetailInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing a parent lets the inflater resolve the root's layout parameters against it, even
        // when attachToParent is false.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MemberDetailInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true, the inflated root is added to parent during inflation.
        return (MemberDetailInfoCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.member_detail_info_card, parent, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static MemberDetailInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent leaves the root's XML layout parameters unresolved until the view is added
        // somewhere.
        return (MemberDetailInfoCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.member_detail_info_card, null, false, component);
    }

    public static MemberDetailInfoCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MemberDetailInfoCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the view's root having been inflated from member_detail_info_card.
        return (MemberDetailInfoCardBinding) ViewDataBinding.bind(component, view, R.layout.member_detail_info_card);
    }
}
