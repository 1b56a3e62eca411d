/*
 * Wraps a card for one entry in a list of invites: a COUICardView root with title and content
 * texts plus two text views for adding and refusing. Each inflate call creates a new card tree and
 * binds it, so each inflated card gets its own binding holding the four text views. bind on its
 * own wraps a card root that already exists.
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

import com.coui.appcompat.cardview.COUICardView;
import com.heytap.familyguard.account.R;

/**
 * RootView: com.coui.appcompat.cardview.COUICardView
 */
public final class ItemMultiInviteBinding implements ViewBinding {
    /**
     * The root is held privately; getRoot returns it typed as COUICardView.
     */
    @NonNull
    private final COUICardView rootView;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvInviteContent;

    @NonNull
    public final TextView tvInviteTitle;

    @NonNull
    public final TextView tvRefuse;

    private ItemMultiInviteBinding(@NonNull COUICardView rootView, @NonNull TextView tvAdd,
                                   @NonNull TextView tvInviteContent, @NonNull TextView tvInviteTitle,
                                   @NonNull TextView tvRefuse) {
        this.rootView = rootView;
        this.tvAdd = tvAdd;
        this.tvInviteContent = tvInviteContent;
        this.tvInviteTitle = tvInviteTitle;
        this.tvRefuse = tvRefuse;
    }

    @Override
    @NonNull
    public COUICardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMultiInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMultiInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The card takes its layout params from parent but is not attached by the inflater. It
        // joins parent only through addView below, and bind always receives the card itself.
        View root = inflater.inflate(R.layout.item_multi_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMultiInviteBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order tv_add, tv_invite_content, tv_invite_title, tv_refuse. A card
        // missing tv_invite_title exits here with id set to R.id.tv_invite_title, and tv_refuse is
        // never searched.
        missingId: {
            id = R.id.tv_add;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_invite_content;
            TextView tvInviteContent = ViewBindings.findChildViewById(rootView, id);
            if (tvInviteContent == null) {
                break missingId;
            }

            id = R.id.tv_invite_title;
            TextView tvInviteTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInviteTitle == null) {
                break missingId;
            }

            id = R.id.tv_refuse;
            TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
            if (tvRefuse == null) {
                break missingId;
            }

            return new ItemMultiInviteBinding((COUICardView) rootView, tvAdd, tvInviteContent, tvInviteTitle,
                    tvRefuse);
        }
        // The message joins a fixed prefix to the resource name of the id the break left in place.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
