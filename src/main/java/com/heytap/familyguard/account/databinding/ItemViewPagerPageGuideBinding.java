/*
 * Wraps the inflated guide-page layout in one object that holds direct references to its title,
 * content text, image and scroll container. Callers either inflate the layout through one of the
 * two inflate overloads or pass an already inflated root to bind. Both inflate overloads end in
 * bind, which looks up each child by id and builds the binding. If any child is missing, bind
 * throws at once instead of returning a partly filled binding.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.statement.COUIMaxHeightScrollView;
import com.heytap.familyguard.account.R;

public final class ItemViewPagerPageGuideBinding implements ViewBinding {
    @NonNull
    private final COUIMaxHeightScrollView rootView;

    @NonNull
    public final TextView guideContent;

    @NonNull
    public final ImageView guideImageView;

    @NonNull
    public final TextView guideTitle;

    /**
     * Refers to the same object as rootView, because bind casts the root itself into this field
     * rather than searching for a child.
     */
    @NonNull
    public final COUIMaxHeightScrollView scrollview;

    private ItemViewPagerPageGuideBinding(@NonNull COUIMaxHeightScrollView rootView,
            @NonNull TextView guideContent, @NonNull ImageView guideImageView,
            @NonNull TextView guideTitle, @NonNull COUIMaxHeightScrollView scrollview) {
        this.rootView = rootView;
        this.guideContent = guideContent;
        this.guideImageView = guideImageView;
        this.guideTitle = guideTitle;
        this.scrollview = scrollview;
    }

    @Override
    @NonNull
    public COUIMaxHeightScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewPagerPageGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout's root layout params are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewPagerPageGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach=false so that bind runs on the new root alone; attachment is then
        // done by hand below.
        View root = inflater.inflate(R.layout.item_view_pager_page_guide, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewPagerPageGuideBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id that was not
        // found. For example, if guide_image_view is absent, id equals R.id.guide_image_view and
        // the exception names that resource.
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

            // The root itself must be a COUIMaxHeightScrollView; any other root type throws
            // ClassCastException here.
            COUIMaxHeightScrollView scrollview = (COUIMaxHeightScrollView) rootView;

            return new ItemViewPagerPageGuideBinding((COUIMaxHeightScrollView) rootView,
                    guideContent, guideImageView, guideTitle, scrollview);
        }
        // Turns the missing numeric id into its resource name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
