/*
 * Inflates item_member_info_checkbox, or wraps an existing root, and keeps typed references to the
 * ConstraintLayout root and its children cbSelect, ivAvatar and tvUserName. Both inflate overloads
 * end in bind, which looks up each child once and either builds the binding or throws, naming the
 * first missing ID.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.heytap.familyguard.R;

public final class ItemMemberInfoCheckboxBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final COUICheckBox cbSelect;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final TextView tvUserName;

    /**
     * Private, so only bind creates instances, and only after all three children have been found.
     */
    private ItemMemberInfoCheckboxBinding(@NonNull ConstraintLayout rootView,
            @NonNull COUICheckBox cbSelect, @NonNull ShapeableImageView ivAvatar,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.ivAvatar = ivAvatar;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMemberInfoCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMemberInfoCheckboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated root, which bind needs, while
        // parent supplies only layout params. When attachToParent is true, parent must be non-null
        // or addView throws.
        View root = inflater.inflate(R.layout.item_member_info_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMemberInfoCheckboxBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its ID.
        int id;
        missingId: {
            id = R.id.cb_select;
            // id is set before each lookup, so a break leaves it holding the absent view's ID. If
            // cb_select and tv_user_name are both missing, only cb_select is reported.
            COUICheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemMemberInfoCheckboxBinding((ConstraintLayout) rootView, cbSelect, ivAvatar, tvUserName);
        }
        // Turns the numeric ID into its resource name so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
