/*
 * View binding for the security card content layout, whose root FrameLayout holds a loading
 * ConstraintLayout and a text view. Inflation always goes through bind. bind finds the loading
 * view and then the text view by id, and it reuses the root as the content container. If a child
 * is missing, it throws with that child's resource name.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.member.R;

public final class MemberDetailSecurityCardViewContentBinding implements ViewBinding {
    /**
     * This is the same object as flSecurityContent, since bind passes the root for both.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout clLoading;

    @NonNull
    public final FrameLayout flSecurityContent;

    @NonNull
    public final TextView textView;

    private MemberDetailSecurityCardViewContentBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout clLoading, @NonNull FrameLayout flSecurityContent,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.clLoading = clLoading;
        this.flSecurityContent = flSecurityContent;
        this.textView = textView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MemberDetailSecurityCardViewContentBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root's container layout parameters
        // are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberDetailSecurityCardViewContentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation, so root stays the inflated FrameLayout.
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.member_detail_security_card_view_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberDetailSecurityCardViewContentBinding bind(@NonNull View rootView) {
        // The id of the first view not found is kept for the error message.
        int id;
        missingId: {
            id = R.id.cl_loading;
            ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
            if (clLoading == null) {
                break missingId;
            }

            // The root view itself is the security content container.
            FrameLayout flSecurityContent = (FrameLayout) rootView;

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new MemberDetailSecurityCardViewContentBinding((FrameLayout) rootView, clLoading,
                    flSecurityContent, textView);
        }
        // For example, if cl_loading is absent, id still holds R.id.cl_loading and the message
        // names it; textView is never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
