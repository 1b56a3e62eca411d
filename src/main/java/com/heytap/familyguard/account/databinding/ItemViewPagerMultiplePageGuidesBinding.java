/*
 * Wraps one page of a multi-page guide view pager: a title, content text, image views and a scroll
 * view. Unlike the other bindings, the root is kept as a plain View with no cast. Two containers
 * are optional, so bind accepts layouts where they are absent and stores null for them. The other
 * five children are still required, and bind throws a NullPointerException naming the first one
 * missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.account.R;
import com.heytap.familyguard.common.widget.COUIMaxHeightScrollView;
import com.heytap.familyguard.login.guides.LimitSizeView;

/**
 * RootView: android.view.View
 */
public final class ItemViewPagerMultiplePageGuidesBinding implements ViewBinding {
    /**
     * Typed View, so getRoot callers must cast if they need a container type; bind puts no type
     * requirement on the root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView guideContent;

    @NonNull
    public final ImageView guideImageView;

    @NonNull
    public final TextView guideTitle;

    @NonNull
    public final LimitSizeView image;

    /**
     * This is null when the inflated layout lacks linear_container, so callers must check it
     * before use.
     */
    @Nullable
    public final LinearLayout linearContainer;

    /**
     * Likewise null when scroll_container is absent. Both nullable fields can be null at the same
     * time.
     */
    @Nullable
    public final ConstraintLayout scrollContainer;

    @NonNull
    public final COUIMaxHeightScrollView textField;

    private ItemViewPagerMultiplePageGuidesBinding(@NonNull View rootView, @NonNull TextView guideContent,
                                                   @NonNull ImageView guideImageView, @NonNull TextView guideTitle,
                                                   @NonNull LimitSizeView image, @Nullable LinearLayout linearContainer,
                                                   @Nullable ConstraintLayout scrollContainer,
                                                   @NonNull COUIMaxHeightScrollView textField) {
        this.rootView = rootView;
        this.guideContent = guideContent;
        this.guideImageView = guideImageView;
        this.guideTitle = guideTitle;
        this.image = image;
        this.linearContainer = linearContainer;
        this.scrollContainer = scrollContainer;
        this.textField = textField;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewPagerMultiplePageGuidesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewPagerMultiplePageGuidesBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Same pattern as the other bindings: layout params come from parent, attaching is done by
        // addView, and the inflated root goes to bind.
        View root = inflater.inflate(R.layout.item_view_pager_multiple_page_guides, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewPagerMultiplePageGuidesBinding bind(@NonNull View rootView) {
        int id;
        // The required lookups exit through break; the optional ones further down never do.
        missingId: {
            id = R.id.guide_content;
            TextView guideContent = ViewBindings.findChildViewById(rootView, id);
            if (guideContent == null) {
                break missingId;
            }

            id = R.id.guide_image_view;
            ImageView guideImageView = ViewBindings.findChildViewById(rootView, id);
            if (guideImageView == null) {
                break missingId;
            }

            id = R.id.guide_title;
            TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
            if (guideTitle == null) {
                break missingId;
            }

            id = R.id.image;
            LimitSizeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Optional views: present only in some layout variants
            id = R.id.linear_container;
            // No null check follows, so an absent linear_container leaves null in the field while
            // id moves on. The later text_field lookup reassigns id, so a failure there still
            // names text_field rather than an optional view.
            LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.scroll_container;
            ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);

            id = R.id.text_field;
            COUIMaxHeightScrollView textField = ViewBindings.findChildViewById(rootView, id);
            if (textField == null) {
                break missingId;
            }

            // rootView passes through uncast, so this step cannot throw ClassCastException, unlike
            // bind in layouts with a typed root.
            return new ItemViewPagerMultiplePageGuidesBinding(rootView, guideContent, guideImageView, guideTitle,
                    image, linearContainer, scrollContainer, textField);
        }
        // For example, a layout lacking both scroll_container and text_field passes the
        // scroll_container lookup, then breaks with id equal to R.id.text_field. The message
        // therefore names text_field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
