/*
 * Wraps the join-family bottom sheet layout. inflate builds the view tree from
 * R.layout.dialog_bottom_sheet_join_family and hands its root to bind. bind finds four required
 * child views by id and stores them with the root in one immutable object. Fresh inflation and an
 * existing root both end in bind, so the same missing-view check applies either way. bind casts
 * the root, so it must be a ReboundScrollView.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.heytap.familyguard.account.R;
import com.heytap.familyguard.common.widget.ReboundScrollView;

/**
 * RootView: com.heytap.familyguard.common.widget.ReboundScrollView
 */
public final class DialogBottomSheetJoinFamilyBinding implements ViewBinding {
    /**
     * The root is kept private and reached through getRoot, which returns it typed as
     * ReboundScrollView rather than plain View.
     */
    @NonNull
    private final ReboundScrollView rootView;

    @NonNull
    public final COUIButton btnAdd;

    @NonNull
    public final ShapeableImageView ivUser;

    @NonNull
    public final TextView tvRefuse;

    @NonNull
    public final TextView tvWholeFamilyName;

    private DialogBottomSheetJoinFamilyBinding(@NonNull ReboundScrollView rootView,
                                               @NonNull COUIButton btnAdd, @NonNull ShapeableImageView ivUser,
                                               @NonNull TextView tvRefuse, @NonNull TextView tvWholeFamilyName) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.ivUser = ivUser;
        this.tvRefuse = tvRefuse;
        this.tvWholeFamilyName = tvWholeFamilyName;
    }

    @Override
    @NonNull
    public ReboundScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomSheetJoinFamilyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomSheetJoinFamilyBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent while returning the layout's own root rather than the parent. The actual attach
        // is left to the explicit addView below.
        View root = inflater.inflate(R.layout.dialog_bottom_sheet_join_family, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomSheetJoinFamilyBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a break leaves it holding the id that failed.
        // Lookups run in field order, and the first missing view is the one reported.
        missingId: {
            id = R.id.btn_add;
            COUIButton btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.iv_user;
            ShapeableImageView ivUser = ViewBindings.findChildViewById(rootView, id);
            if (ivUser == null) {
                break missingId;
            }

            id = R.id.tv_refuse;
            TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
            if (tvRefuse == null) {
                break missingId;
            }

            id = R.id.tv_whole_family_name;
            TextView tvWholeFamilyName = ViewBindings.findChildViewById(rootView, id);
            if (tvWholeFamilyName == null) {
                break missingId;
            }

            return new DialogBottomSheetJoinFamilyBinding((ReboundScrollView) rootView, btnAdd, ivUser,
                    tvRefuse, tvWholeFamilyName);
        }
        // For example, if tv_refuse is absent the block exits with id equal to R.id.tv_refuse, and
        // the message ends with that id's resource name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
