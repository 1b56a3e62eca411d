/*
 * View binding for the owner info card layout, holding its root LinearLayout, a circular photo and
 * two text views for account and user name. Both inflate overloads end in bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when all are found. Otherwise
 * it throws, naming the first id it could not find.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.member.R;

public final class MemberDetailOwnerInfoCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleImageView ivDetailPhoto;

    @NonNull
    public final TextView tvDetailAccount;

    @NonNull
    public final TextView tvDetailUserName;

    private MemberDetailOwnerInfoCardBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView ivDetailPhoto, @NonNull TextView tvDetailAccount,
            @NonNull TextView tvDetailUserName) {
        this.rootView = rootView;
        this.ivDetailPhoto = ivDetailPhoto;
        this.tvDetailAccount = tvDetailAccount;
        this.tvDetailUserName = tvDetailUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberDetailOwnerInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached, and the root's layout parameters from a container
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberDetailOwnerInfoCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is never attached during inflation. Attaching afterwards with addView keeps
        // root as the inflated card rather than the parent, so bind receives the card. parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.member_detail_owner_info_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberDetailOwnerInfoCardBinding bind(@NonNull View rootView) {
        // The id of the first view not found is kept for the error message.
        int id;
        missingId: {
            id = R.id.iv_detail_photo;
            CircleImageView ivDetailPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivDetailPhoto == null) {
                break missingId;
            }
            id = R.id.tv_detail_account;
            TextView tvDetailAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailAccount == null) {
                break missingId;
            }
            id = R.id.tv_detail_user_name;
            TextView tvDetailUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailUserName == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a LinearLayout.
            return new MemberDetailOwnerInfoCardBinding((LinearLayout) rootView, ivDetailPhoto,
                    tvDetailAccount, tvDetailUserName);
        }
        // For example, if the account text view is absent, id still holds R.id.tv_detail_account,
        // and its resource name ends up in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
