/*
 * Wraps the notification guard fragment layout. inflate creates the view tree, and bind looks up
 * its bounce layout, divider, pull-down refresh container and recycler view, failing fast if any
 * of them is absent. The resulting object keeps those four views in public fields and returns the
 * root FrameLayout from getRoot.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.common.base.ui.refresh.BounceLayout;
import com.heytap.familyguard.notification.R;

public final class FragmentNotificationGuardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BounceLayout bounceLayout;

    @NonNull
    public final View dividerLine;

    @NonNull
    public final FrameLayout pullDownRefreshRoot;

    @NonNull
    public final COUIRecyclerView recyclerView;

    private FragmentNotificationGuardBinding(@NonNull FrameLayout rootView,
                                             @NonNull BounceLayout bounceLayout, @NonNull View dividerLine,
                                             @NonNull FrameLayout pullDownRefreshRoot,
                                             @NonNull COUIRecyclerView recyclerView) {
        this.rootView = rootView;
        this.bounceLayout = bounceLayout;
        this.dividerLine = dividerLine;
        this.pullDownRefreshRoot = pullDownRefreshRoot;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationGuardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotificationGuardBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view afterwards, so bind always receives
        // the inflated root itself. Passing true with a null parent fails with a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_notification_guard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotificationGuardBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching. A break out of this labelled block therefore
        // leaves id naming the first view that was not found, checked in the order written here.
        missingId:
        {
            id = R.id.bounce_layout;
            BounceLayout bounceLayout = ViewBindings.findChildViewById(rootView, id);
            if (bounceLayout == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.pull_down_refresh_root;
            FrameLayout pullDownRefreshRoot = ViewBindings.findChildViewById(rootView, id);
            if (pullDownRefreshRoot == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            COUIRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new FragmentNotificationGuardBinding((FrameLayout) rootView, bounceLayout,
                    dividerLine, pullDownRefreshRoot, recyclerView);
        }
        // getResourceName turns the numeric id into package:type/entry form. For example, a
        // missing recycler view yields a message ending in id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
