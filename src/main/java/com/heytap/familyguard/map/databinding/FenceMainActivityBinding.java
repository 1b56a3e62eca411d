/*
 * Binds fence_main_activity, a RelativeLayout root holding a map, a top tips card, vertical and
 * horizontal float button groups with locate and refresh images, an empty location image and two
 * included sub-layouts. bind checks twelve child ids in a fixed order. For the two includes, it
 * passes the found view to that include's own bind, so those nested objects are built before this
 * one. A missing id stops the chain with a NullPointerException naming it. fenceMainLayout and
 * getRoot both return the root.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.heytap.familyguard.map.R;
import com.heytap.familyguard.map.ui.ErrorInfoTipsCardView;

public final class FenceMainActivityBinding implements ViewBinding {

    /**
     * Typed as ImageView; bind casts the view with id appBarLayout to that type.
     */
    @NonNull
    public final ImageView appBarLayout;
    /**
     * Same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final RelativeLayout fenceMainLayout;
    @NonNull
    public final LinearLayout floatButton;
    @NonNull
    public final LinearLayout floatButtonHorizontal;
    /**
     * A nested binding rather than a view; it is built by GpsRequestLayoutBinding.bind on the view
     * with id gps_request_layout.
     */
    @NonNull
    public final GpsRequestLayoutBinding gpsRequestLayout;
    @NonNull
    public final GuardianInfoCardLayoutBinding guardianInfoCardLayout;
    @NonNull
    public final ImageView ivEmptyLocation;
    @NonNull
    public final ImageView locate;
    @NonNull
    public final ImageView locateHorizontal;
    @NonNull
    public final MapView map;
    @NonNull
    public final ImageView refresh;
    @NonNull
    public final ImageView refreshHorizontal;
    @NonNull
    public final ErrorInfoTipsCardView topTips;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Only bind calls this, after all twelve lookups succeed, so every field holds a value.
     */
    private FenceMainActivityBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout2, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull GpsRequestLayoutBinding gpsRequestLayoutBinding, @NonNull GuardianInfoCardLayoutBinding guardianInfoCardLayoutBinding, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull MapView mapView, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ErrorInfoTipsCardView errorInfoTipsCardView) {
        this.rootView = relativeLayout;
        this.appBarLayout = imageView;
        this.fenceMainLayout = relativeLayout2;
        this.floatButton = linearLayout;
        this.floatButtonHorizontal = linearLayout2;
        this.gpsRequestLayout = gpsRequestLayoutBinding;
        this.guardianInfoCardLayout = guardianInfoCardLayoutBinding;
        this.ivEmptyLocation = imageView2;
        this.locate = imageView3;
        this.locateHorizontal = imageView4;
        this.map = mapView;
        this.refresh = imageView5;
        this.refreshHorizontal = imageView6;
        this.topTips = errorInfoTipsCardView;
    }

    @NonNull
    public static FenceMainActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FenceMainActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true, viewGroup must be non-null because addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.fence_main_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FenceMainActivityBinding bind(@NonNull View view) {
        int i = R.id.appBarLayout;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            // The cast runs right after the first lookup, so a root of the wrong type throws
            // ClassCastException before any later id is checked.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i = R.id.float_button;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.float_button_horizontal;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout2 != null) {
                    i = R.id.gps_request_layout;
                    View findChildViewById = ViewBindings.findChildViewById(view, i);
                    if (findChildViewById != null) {
                        // Any exception from the nested bind ends this method before
                        // guardian_info_card_layout is looked up.
                        GpsRequestLayoutBinding gpsRequestLayoutBinding = GpsRequestLayoutBinding.bind(findChildViewById);
                        i = R.id.guardian_info_card_layout;
                        View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                        if (findChildViewById2 != null) {
                            // The guardian card include is bound only after the GPS include has
                            // bound.
                            GuardianInfoCardLayoutBinding guardianInfoCardLayoutBinding = GuardianInfoCardLayoutBinding.bind(findChildViewById2);
                            i = R.id.iv_empty_location;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView2 != null) {
                                i = R.id.locate;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView3 != null) {
                                    i = R.id.locate_horizontal;
                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView4 != null) {
                                        // i follows each lookup, so if everything through
                                        // locate_horizontal is found but map is absent, the
                                        // exception names map.
                                        i = R.id.map;
                                        MapView mapView = (MapView) ViewBindings.findChildViewById(view, i);
                                        if (mapView != null) {
                                            i = R.id.refresh;
                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (imageView5 != null) {
                                                i = R.id.refresh_horizontal;
                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (imageView6 != null) {
                                                    i = R.id.top_tips;
                                                    ErrorInfoTipsCardView errorInfoTipsCardView = (ErrorInfoTipsCardView) ViewBindings.findChildViewById(view, i);
                                                    if (errorInfoTipsCardView != null) {
                                                        // relativeLayout is passed twice: once as the
                                                        // private root and once as fenceMainLayout.
                                                        return new FenceMainActivityBinding(relativeLayout, imageView, relativeLayout, linearLayout, linearLayout2, gpsRequestLayoutBinding, guardianInfoCardLayoutBinding, imageView2, imageView3, imageView4, mapView, imageView5, imageView6, errorInfoTipsCardView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the twelve lookups returns null; i still holds the failing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
