/*
 * Wraps a header layout for multiple invites: a ConstraintLayout holding one text view. bind looks
 * up tv_content, throws if it is absent, and otherwise pairs it with the root; inflate builds the
 * layout and delegates to bind.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.account.R;

/**
 * RootView: androidx.constraintlayout.widget.ConstraintLayout
 */
public final class HeadMultiInviteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvContent;

    private HeadMultiInviteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadMultiInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadMultiInviteBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given for layout params only. The root is added by addView when asked, so
        // the returned view is always the inflated root.
        View root = inflater.inflate(R.layout.head_multi_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadMultiInviteBinding bind(@NonNull View rootView) {
        int id;
        // With one required view the labeled block has a single exit, so id is R.id.tv_content
        // whenever the throw below runs.
        missingId: {
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast to ConstraintLayout throws ClassCastException if bind is handed a root of
            // another type, even when tv_content exists.
            return new HeadMultiInviteBinding((ConstraintLayout) rootView, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
