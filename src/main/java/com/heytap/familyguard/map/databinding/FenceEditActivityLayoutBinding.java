/*
 * Binds fence_edit_activity_layout, a RelativeLayout root holding a map view, a circle view, a
 * fence setting view and a plain anchor view. inflate creates the layout and hands the root to
 * bind. bind finds the four children in order and stops at the first one missing. The root also
 * serves as rlContent, so getRoot and rlContent return the same layout.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.heytap.familyguard.map.R;
import com.heytap.familyguard.map.ui.FenceSetView;
import com.heytap.familyguard.map.ui.FenceSettingCircleView;

public final class FenceEditActivityLayoutBinding implements ViewBinding {

    @NonNull
    public final FenceSetView fenceSetView;
    /**
     * Typed as a plain View, so bind stores the lookup result without a cast.
     */
    @NonNull
    public final View mapFenceEditTipAnchor;
    @NonNull
    public final FenceSettingCircleView mapFenceSettingCircleView;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    private final RelativeLayout rootView;

    private FenceEditActivityLayoutBinding(@NonNull RelativeLayout relativeLayout, @NonNull FenceSetView fenceSetView, @NonNull View view, @NonNull FenceSettingCircleView fenceSettingCircleView, @NonNull MapView mapView, @NonNull RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.fenceSetView = fenceSetView;
        this.mapFenceEditTipAnchor = view;
        this.mapFenceSettingCircleView = fenceSettingCircleView;
        this.mapView = mapView;
        // rlContent receives the same object as rootView; see bind.
        this.rlContent = relativeLayout2;
    }

    @NonNull
    public static FenceEditActivityLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FenceEditActivityLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attach false keeps the layout root as the bound view; attaching, when requested, happens
        // through addView and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fence_edit_activity_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FenceEditActivityLayoutBinding bind(@NonNull View view) {
        // Lookups run in the order fence_set_view, map_fence_edit_tip_anchor,
        // map_fence_setting_circle_view, map_view, with i updated before each; if the first two
        // are found but the circle view is missing, the message names
        // map_fence_setting_circle_view.
        int i = R.id.fence_set_view;
        FenceSetView fenceSetView = (FenceSetView) ViewBindings.findChildViewById(view, i);
        if (fenceSetView != null) {
            i = R.id.map_fence_edit_tip_anchor;
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                i = R.id.map_fence_setting_circle_view;
                FenceSettingCircleView fenceSettingCircleView = (FenceSettingCircleView) ViewBindings.findChildViewById(view, i);
                if (fenceSettingCircleView != null) {
                    i = R.id.map_view;
                    MapView mapView = (MapView) ViewBindings.findChildViewById(view, i);
                    if (mapView != null) {
                        // rlContent gets no lookup of its own: the root, cast to RelativeLayout,
                        // fills both the root and rlContent slots, and a root of another type
                        // throws ClassCastException.
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        return new FenceEditActivityLayoutBinding(relativeLayout, fenceSetView, findChildViewById, fenceSettingCircleView, mapView, relativeLayout);
                    }
                }
            }
        }
        // Reached when any of the four lookups returns null; i still holds the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
