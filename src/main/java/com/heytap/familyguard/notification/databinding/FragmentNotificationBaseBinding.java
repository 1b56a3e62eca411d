/*
 * Binds the base notification list fragment layout. The FrameLayout root contains a bounce layout,
 * a pull-down refresh container, a recycler view and an included loading layout. inflate creates
 * the root unattached, adds it to the parent if requested, and hands it to bind. bind resolves the
 * children in a fixed order and throws an exception naming the first one that is missing.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;
import com.heytap.familyguard.common.base.ui.refresh.BounceLayout;
import com.heytap.familyguard.notification.R;

public final class FragmentNotificationBaseBinding implements ViewBinding {
    @NonNull
    public final BounceLayout bounceLayout;
    /**
     * This is a nested binding for the included loading layout rather than a plain view. bind
     * builds it from the include's root view.
     */
    @NonNull
    public final NotificationLoadingLayoutBinding loadingView;
    @NonNull
    public final FrameLayout pullDownRefreshRoot;
    @NonNull
    public final COUIPercentWidthRecyclerView recyclerView;
    @NonNull
    private final FrameLayout rootView;

    private FragmentNotificationBaseBinding(@NonNull FrameLayout rootView2, @NonNull BounceLayout bounceLayout2, @NonNull NotificationLoadingLayoutBinding loadingView2, @NonNull FrameLayout pullDownRefreshRoot2, @NonNull COUIPercentWidthRecyclerView recyclerView2) {
        this.rootView = rootView2;
        this.bounceLayout = bounceLayout2;
        this.loadingView = loadingView2;
        this.pullDownRefreshRoot = pullDownRefreshRoot2;
        this.recyclerView = recyclerView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentNotificationBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_notification_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationBaseBinding bind(@NonNull View rootView2) {
        View findChildViewById;
        int i = R.id.bounce_layout;
        BounceLayout bounceLayout2 = (BounceLayout) ViewBindings.findChildViewById(rootView2, R.id.bounce_layout);
        // The assignment inside the condition sets i to the loading view id before that lookup
        // runs. If the bounce layout is missing, short-circuit evaluation skips the assignment, so
        // i still names bounce_layout.
        if (bounceLayout2 != null && (findChildViewById = ViewBindings.findChildViewById(rootView2, (i = R.id.loading_view))) != null) {
            // Looking up the children of the included layout is left to the nested binding class,
            // which is given the include's root.
            NotificationLoadingLayoutBinding loadingView2 = NotificationLoadingLayoutBinding.bind(findChildViewById);
            i = R.id.pull_down_refresh_root;
            FrameLayout pullDownRefreshRoot2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, R.id.pull_down_refresh_root);
            if (pullDownRefreshRoot2 != null) {
                i = R.id.recyclerView;
                COUIPercentWidthRecyclerView recyclerView2 = (COUIPercentWidthRecyclerView) ViewBindings.findChildViewById(rootView2, R.id.recyclerView);
                if (recyclerView2 != null) {
                    return new FragmentNotificationBaseBinding((FrameLayout) rootView2, bounceLayout2, loadingView2, pullDownRefreshRoot2, recyclerView2);
                }
            }
        }
        // i holds the last id tried, which is the first one missing. getResourceName turns it into
        // a name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(i)));
    }
}
