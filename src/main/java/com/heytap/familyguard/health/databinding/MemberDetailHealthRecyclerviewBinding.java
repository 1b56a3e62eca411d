package com.heytap.familyguard.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.health.R;
import com.heytap.familyguard.health.ui.HealthCardView;
import com.heytap.familyguard.map.ui.ErrorInfoTipsCardView;

/**
 * Typed handles to the member health section: single and multi card views, the error tips card and
 * the per-metric placeholder images. All ten children are required.
 */
public final class MemberDetailHealthRecyclerviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Flow chainFlow;

    @NonNull
    public final ErrorInfoTipsCardView errorTips;

    @NonNull
    public final COUIRecyclerView healthMultiCard;

    @NonNull
    public final HealthCardView healthSingleCard;

    @NonNull
    public final ConstraintLayout ivNoHealthData;

    @NonNull
    public final ImageView ivNoHeartRate;

    @NonNull
    public final ImageView ivNoO2;

    @NonNull
    public final ImageView ivNoSleep;

    @NonNull
    public final ImageView ivNoStep;

    @NonNull
    public final ImageView ivNoStress;

    private MemberDetailHealthRecyclerviewBinding(@NonNull FrameLayout rootView, @NonNull Flow chainFlow,
            @NonNull ErrorInfoTipsCardView errorTips, @NonNull COUIRecyclerView healthMultiCard,
            @NonNull HealthCardView healthSingleCard, @NonNull ConstraintLayout ivNoHealthData,
            @NonNull ImageView ivNoHeartRate, @NonNull ImageView ivNoO2, @NonNull ImageView ivNoSleep,
            @NonNull ImageView ivNoStep, @NonNull ImageView ivNoStress) {
        this.rootView = rootView;
        this.chainFlow = chainFlow;
        this.errorTips = errorTips;
        this.healthMultiCard = healthMultiCard;
        this.healthSingleCard = healthSingleCard;
        this.ivNoHealthData = ivNoHealthData;
        this.ivNoHeartRate = ivNoHeartRate;
        this.ivNoO2 = ivNoO2;
        this.ivNoSleep = ivNoSleep;
        this.ivNoStep = ivNoStep;
        this.ivNoStress = ivNoStress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberDetailHealthRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberDetailHealthRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params. With attachToParent true,
        // a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.member_detail_health_recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberDetailHealthRecyclerviewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // Lookups run in declaration order and stop at the first miss, so only one missing view is
        // ever reported. If both error_tips and iv_no_o2 are absent, the message names error_tips.
        missingId: {
            id = R.id.chain_flow;
            Flow chainFlow = ViewBindings.findChildViewById(rootView, id);
            if (chainFlow == null) {
                break missingId;
            }

            id = R.id.error_tips;
            ErrorInfoTipsCardView errorTips = ViewBindings.findChildViewById(rootView, id);
            if (errorTips == null) {
                break missingId;
            }

            id = R.id.health_multi_card;
            COUIRecyclerView healthMultiCard = ViewBindings.findChildViewById(rootView, id);
            if (healthMultiCard == null) {
                break missingId;
            }

            id = R.id.health_single_card;
            HealthCardView healthSingleCard = ViewBindings.findChildViewById(rootView, id);
            if (healthSingleCard == null) {
                break missingId;
            }

            id = R.id.iv_no_health_data;
            // This ID must resolve to a ConstraintLayout, not an ImageView; a different class
            // fails with ClassCastException at this assignment.
            ConstraintLayout ivNoHealthData = ViewBindings.findChildViewById(rootView, id);
            if (ivNoHealthData == null) {
                break missingId;
            }

            id = R.id.iv_no_heart_rate;
            ImageView ivNoHeartRate = ViewBindings.findChildViewById(rootView, id);
            if (ivNoHeartRate == null) {
                break missingId;
            }

            id = R.id.iv_no_o2;
            ImageView ivNoO2 = ViewBindings.findChildViewById(rootView, id);
            if (ivNoO2 == null) {
                break missingId;
            }

            id = R.id.iv_no_sleep;
            ImageView ivNoSleep = ViewBindings.findChildViewById(rootView, id);
            if (ivNoSleep == null) {
                break missingId;
            }

            id = R.id.iv_no_step;
            ImageView ivNoStep = ViewBindings.findChildViewById(rootView, id);
            if (ivNoStep == null) {
                break missingId;
            }

            id = R.id.iv_no_stress;
            ImageView ivNoStress = ViewBindings.findChildViewById(rootView, id);
            if (ivNoStress == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so the layout's top-level element must be one.
            return new MemberDetailHealthRecyclerviewBinding((FrameLayout) rootView, chainFlow, errorTips,
                    healthMultiCard, healthSingleCard, ivNoHealthData, ivNoHeartRate, ivNoO2, ivNoSleep, ivNoStep,
                    ivNoStress);
        }
        // id still holds the ID that failed, because every earlier lookup reassigned it before
        // being checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
