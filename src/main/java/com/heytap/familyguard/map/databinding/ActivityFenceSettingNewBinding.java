/*
 * Holds typed references to the fence settings screen built from activity_fence_setting_new. Its
 * root is a CoordinatorLayout holding an app bar, toolbar, divider, frame, navigation view and
 * fence list. inflate creates the layout and hands the root to bind. bind can also be called
 * directly on an existing root; it looks up the six required children by id and builds the object
 * only if all are found.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.common.widget.ForceDarkCOUINavigationView;
import com.heytap.familyguard.map.R;

/**
 * Instances come only from bind, through the private constructor, so every public field is
 * non-null on a live object.
 */
public final class ActivityFenceSettingNewBinding implements ViewBinding {

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ForceDarkCOUINavigationView navigationView;
    @NonNull
    public final COUIPercentWidthRecyclerView rvFences;
    @NonNull
    public final COUIToolbar toolbar;
    /**
     * Exposed through getRoot, which narrows the ViewBinding return type to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    private ActivityFenceSettingNewBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull View view, @NonNull FrameLayout frameLayout, @NonNull ForceDarkCOUINavigationView forceDarkCOUINavigationView, @NonNull COUIPercentWidthRecyclerView cOUIPercentWidthRecyclerView, @NonNull COUIToolbar cOUIToolbar) {
        this.rootView = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.dividerLine = view;
        this.frameLayout = frameLayout;
        this.navigationView = forceDarkCOUINavigationView;
        this.rvFences = cOUIPercentWidthRecyclerView;
        this.toolbar = cOUIToolbar;
    }

    @NonNull
    public static ActivityFenceSettingNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent means the root gets no layout params from a parent and is never attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityFenceSettingNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true, so the layout root, not the
        // parent, is what gets bound; a non-null parent only supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.activity_fence_setting_new, viewGroup, false);
        // attachToParent true needs a non-null viewGroup, because addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityFenceSettingNewBinding bind(@NonNull View view) {
        // i is updated before each lookup, so the exception below names the first missing view;
        // for example, if appBarLayout is found but divider_line is not, i is R.id.divider_line
        // when the checks fall through.
        int i = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, i);
        if (appBarLayout != null) {
            i = R.id.divider_line;
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                i = R.id.frame_layout;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (frameLayout != null) {
                    i = R.id.navigation_view;
                    ForceDarkCOUINavigationView forceDarkCOUINavigationView = (ForceDarkCOUINavigationView) ViewBindings.findChildViewById(view, i);
                    if (forceDarkCOUINavigationView != null) {
                        i = R.id.rvFences;
                        COUIPercentWidthRecyclerView cOUIPercentWidthRecyclerView = (COUIPercentWidthRecyclerView) ViewBindings.findChildViewById(view, i);
                        if (cOUIPercentWidthRecyclerView != null) {
                            i = R.id.toolbar;
                            COUIToolbar cOUIToolbar = (COUIToolbar) ViewBindings.findChildViewById(view, i);
                            if (cOUIToolbar != null) {
                                // The layout root must be a CoordinatorLayout; any other root type
                                // throws ClassCastException instead of the NullPointerException
                                // below.
                                return new ActivityFenceSettingNewBinding((CoordinatorLayout) view, appBarLayout, findChildViewById, frameLayout, forceDarkCOUINavigationView, cOUIPercentWidthRecyclerView, cOUIToolbar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
