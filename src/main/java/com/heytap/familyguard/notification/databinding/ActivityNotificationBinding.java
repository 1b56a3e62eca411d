/*
 * Binds the notification activity layout. The CoordinatorLayout root holds an app bar with a
 * toolbar and a tab layout, a divider line, a view pager and a navigation view. inflate always
 * inflates the layout unattached, adds the root to the parent itself if asked, and then passes the
 * root to bind. bind looks up each required child by id. It either returns a binding holding all
 * six children or throws an exception naming the first id it could not find.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.common.widget.ForceDarkCOUINavigationView;
import com.heytap.familyguard.notification.R;

public final class ActivityNotificationBinding implements ViewBinding {
    @NonNull
    public final View activityDividerLine;
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final ForceDarkCOUINavigationView navigationView;
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final COUITabLayout tabLayout;
    @NonNull
    public final COUIToolbar toolbar;
    @NonNull
    public final COUIViewPager2 viewpager;

    private ActivityNotificationBinding(@NonNull CoordinatorLayout rootView2, @NonNull View activityDividerLine2, @NonNull AppBarLayout appbarLayout2, @NonNull ForceDarkCOUINavigationView navigationView2, @NonNull COUITabLayout tabLayout2, @NonNull COUIToolbar toolbar2, @NonNull COUIViewPager2 viewpager2) {
        this.rootView = rootView2;
        this.activityDividerLine = activityDividerLine2;
        this.appbarLayout = appbarLayout2;
        this.navigationView = navigationView2;
        this.tabLayout = tabLayout2;
        this.toolbar = toolbar2;
        this.viewpager = viewpager2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root, which is
        // what bind expects. parent must not be null when attachToParent is true, otherwise
        // addView throws.
        View root = inflater.inflate(R.layout.activity_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNotificationBinding bind(@NonNull View rootView2) {
        // i always holds the id currently being looked up. For example, if the toolbar is missing,
        // i equals R.id.toolbar when the nested checks fall through, and the exception reports
        // that id.
        int i = R.id.activity_divider_line;
        View activityDividerLine2 = ViewBindings.findChildViewById(rootView2, R.id.activity_divider_line);
        if (activityDividerLine2 != null) {
            i = R.id.appbar_layout;
            AppBarLayout appbarLayout2 = (AppBarLayout) ViewBindings.findChildViewById(rootView2, R.id.appbar_layout);
            if (appbarLayout2 != null) {
                i = R.id.navigation_view;
                ForceDarkCOUINavigationView navigationView2 = (ForceDarkCOUINavigationView) ViewBindings.findChildViewById(rootView2, R.id.navigation_view);
                if (navigationView2 != null) {
                    i = R.id.tab_layout;
                    COUITabLayout tabLayout2 = (COUITabLayout) ViewBindings.findChildViewById(rootView2, R.id.tab_layout);
                    if (tabLayout2 != null) {
                        i = R.id.toolbar;
                        COUIToolbar toolbar2 = (COUIToolbar) ViewBindings.findChildViewById(rootView2, R.id.toolbar);
                        if (toolbar2 != null) {
                            i = R.id.viewpager;
                            COUIViewPager2 viewpager2 = (COUIViewPager2) ViewBindings.findChildViewById(rootView2, R.id.viewpager);
                            if (viewpager2 != null) {
                                // The cast assumes the layout root is a CoordinatorLayout. Any
                                // other root type throws ClassCastException here.
                                return new ActivityNotificationBinding((CoordinatorLayout) rootView2, activityDividerLine2, appbarLayout2, navigationView2, tabLayout2, toolbar2, viewpager2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id in i into
        // a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
