/*
 * Inflates the item_member_info layout, or wraps a root that is already inflated, and keeps typed
 * references to the root and its child views so callers need no repeated lookups. Both inflate
 * overloads end in bind, which resolves each child by ID once and either returns a fully filled
 * binding or throws, naming the first ID it could not find. The root is a SelectItemLayout and
 * also serves as contentLayout, so those two references point to the same view.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.heytap.familyguard.R;
import com.heytap.familyguard.common.widget.SelectItemLayout;

public final class ItemMemberInfoBinding implements ViewBinding {
    @NonNull
    private final SelectItemLayout rootView;

    @NonNull
    public final COUICheckBox checkBox;

    /**
     * Same object as rootView, because bind passes the root for both arguments, so changes made
     * through this field affect the whole item.
     */
    @NonNull
    public final SelectItemLayout contentLayout;

    @NonNull
    public final ImageView couiPreferenceWidgetJump;

    @NonNull
    public final ShapeableImageView ivFace;

    @NonNull
    public final RelativeLayout rlItem;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNameSingle;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final View viewDiver;

    /**
     * Private, so instances only come from bind, which has already checked that every argument was
     * found.
     */
    private ItemMemberInfoBinding(@NonNull SelectItemLayout rootView, @NonNull COUICheckBox checkBox,
            @NonNull SelectItemLayout contentLayout, @NonNull ImageView couiPreferenceWidgetJump,
            @NonNull ShapeableImageView ivFace, @NonNull RelativeLayout rlItem, @NonNull TextView tvName,
            @NonNull TextView tvNameSingle, @NonNull TextView tvState, @NonNull View viewDiver) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.couiPreferenceWidgetJump = couiPreferenceWidgetJump;
        this.ivFace = ivFace;
        this.rlItem = rlItem;
        this.tvName = tvName;
        this.tvNameSingle = tvNameSingle;
        this.tvState = tvState;
        this.viewDiver = viewDiver;
    }

    @NonNull
    @Override
    public SelectItemLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout params declared on the XML root are dropped and the view
        // is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the inflated root rather than
        // parent, which is the view bind needs. A non-null parent still supplies the root's layout
        // params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_member_info, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMemberInfoBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its ID.
        int id;
        missingId: {
            id = R.id.check_box;
            // id is assigned before each lookup, so after a break it holds the ID of the absent
            // view. Lookup order decides which ID is reported when several are missing: if tv_name
            // and tv_state are both gone, the message names tv_name.
            COUICheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // The root itself becomes contentLayout. This cast runs only after check_box is found,
            // and it throws ClassCastException if the root is not a SelectItemLayout.
            SelectItemLayout selectItemLayout = (SelectItemLayout) rootView;

            id = R.id.coui_preference_widget_jump;
            ImageView couiPreferenceWidgetJump = ViewBindings.findChildViewById(rootView, id);
            if (couiPreferenceWidgetJump == null) {
                break missingId;
            }

            id = R.id.iv_face;
            ShapeableImageView ivFace = ViewBindings.findChildViewById(rootView, id);
            if (ivFace == null) {
                break missingId;
            }

            id = R.id.rl_item;
            RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
            if (rlItem == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_name_single;
            TextView tvNameSingle = ViewBindings.findChildViewById(rootView, id);
            if (tvNameSingle == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.view_diver;
            View viewDiver = ViewBindings.findChildViewById(rootView, id);
            if (viewDiver == null) {
                break missingId;
            }

            // Reached only when all eight child lookups succeeded.
            return new ItemMemberInfoBinding((SelectItemLayout) rootView, checkBox, selectItemLayout,
                    couiPreferenceWidgetJump, ivFace, rlItem, tvName, tvNameSingle, tvState, viewDiver);
        }
        // Converts the numeric ID into its package:type/entry resource name for the message. An ID
        // that is unknown to the resources throws Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
