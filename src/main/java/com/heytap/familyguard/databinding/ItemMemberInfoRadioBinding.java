/*
 * Inflates item_member_info_radio, or wraps an existing root, and keeps typed references to the
 * ConstraintLayout root, the ivAvatar image, the rbBox radio button and the tvUserName text. Both
 * inflate overloads end in bind, which finds each child once and either returns the binding or
 * throws, naming the first ID it could not find.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.heytap.familyguard.R;

public final class ItemMemberInfoRadioBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final RadioButton rbBox;

    @NonNull
    public final TextView tvUserName;

    /**
     * Private, so instances are only made by bind after every lookup has succeeded.
     */
    private ItemMemberInfoRadioBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView ivAvatar, @NonNull RadioButton rbBox,
            @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.rbBox = rbBox;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMemberInfoRadioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMemberInfoRadioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated root instead of parent, and attaching
        // happens below. A null parent with attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.item_member_info_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMemberInfoRadioBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its ID.
        int id;
        missingId: {
            id = R.id.iv_avatar;
            // Children are checked in the order avatar, radio button, user name. Because id is
            // updated first, the exception names the earliest one that is missing.
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.rb_box;
            // The result is cast to RadioButton on assignment, so a view with this ID of another
            // type throws ClassCastException.
            RadioButton rbBox = ViewBindings.findChildViewById(rootView, id);
            if (rbBox == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
            return new ItemMemberInfoRadioBinding((ConstraintLayout) rootView, ivAvatar, rbBox,
                    tvUserName);
        }
        // Resolves the ID to its resource name for the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
