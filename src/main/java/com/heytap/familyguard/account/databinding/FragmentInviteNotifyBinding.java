/*
 * Wraps the invite notification fragment layout: a LinearLayout root with an image, a title, body
 * text and two buttons for inviting now or not now. bind resolves the five children by id and
 * returns a holder for them together with the root. Both inflate overloads end in bind, so a
 * layout lacking any of these views fails the same way whichever entry point is used.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.heytap.familyguard.account.R;

/**
 * RootView: android.widget.LinearLayout
 */
public final class FragmentInviteNotifyBinding implements ViewBinding {
    /**
     * The root is private and reached via getRoot, which is typed as LinearLayout so callers can
     * use it without casting.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageContainer;

    @NonNull
    public final COUIButton inviteNotNow;

    @NonNull
    public final COUIButton inviteNow;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private FragmentInviteNotifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageContainer,
                                        @NonNull COUIButton inviteNotNow, @NonNull COUIButton inviteNow,
                                        @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.inviteNotNow = inviteNotNow;
        this.inviteNow = inviteNow;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInviteNotifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInviteNotifyBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The returned view is the inflated root, and
        // attaching is left to the check below.
        View root = inflater.inflate(R.layout.fragment_invite_notify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInviteNotifyBinding bind(@NonNull View rootView) {
        int id;
        // Each check breaks out of the labeled block instead of throwing at once. The single throw
        // after the block then serves all five views, using whichever id was set last.
        missingId: {
            id = R.id.image_container;
            ImageView imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.invite_not_now;
            COUIButton inviteNotNow = ViewBindings.findChildViewById(rootView, id);
            if (inviteNotNow == null) {
                break missingId;
            }

            id = R.id.invite_now;
            COUIButton inviteNow = ViewBindings.findChildViewById(rootView, id);
            if (inviteNow == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // This line is reached only when all five lookups returned non-null, which is what
            // allows the fields to be declared NonNull. The cast requires a LinearLayout root.
            return new FragmentInviteNotifyBinding((LinearLayout) rootView, imageContainer, inviteNotNow,
                    inviteNow, tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
