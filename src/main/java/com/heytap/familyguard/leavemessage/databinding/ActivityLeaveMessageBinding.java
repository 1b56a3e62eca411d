/*
 * Exposes the views of the activity_leave_message layout as typed final fields, and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Each inflate
 * and bind overload without a component argument fetches DataBindingUtil's default component and
 * forwards to the overload that takes one. That overload calls ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_leave_message and casts the result to this type. The
 * subclass supplies the view references through the protected constructor, so the fields are set
 * once and never reassigned.
 */
package com.heytap.familyguard.leavemessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.floatingactionbutton.COUIFloatingButton;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.common.widget.ForceDarkCOUINavigationView;
import com.heytap.familyguard.leavemessage.R;

public abstract class ActivityLeaveMessageBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final COUIFloatingButton floatingButtonActivityMainFab;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ForceDarkCOUINavigationView navigationTool;
    @NonNull
    public final COUIToolbar toolbar;

    /**
     * Hands the component, root and count of observed local fields to ViewDataBinding, then stores
     * each view. The argument order must match the order in which the subclass casts entries of
     * its bindings array, or a view would land in the wrong field.
     */
    protected ActivityLeaveMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout2, View dividerLine2, COUIFloatingButton floatingButtonActivityMainFab2, FrameLayout fragmentContainer2, ForceDarkCOUINavigationView navigationTool2, COUIToolbar toolbar2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout2;
        this.dividerLine = dividerLine2;
        this.floatingButtonActivityMainFab = floatingButtonActivityMainFab2;
        this.fragmentContainer = fragmentContainer2;
        this.navigationTool = navigationTool2;
        this.toolbar = toolbar2;
    }

    @NonNull
    public static ActivityLeaveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated layout is added to root. With false, root only
        // supplies layout parameters, and the caller adds the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLeaveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal builds whatever binding class is registered for
        // R.layout.activity_leave_message. The cast assumes that class is this type or a subclass
        // of it.
        return (ActivityLeaveMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_leave_message, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLeaveMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLeaveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the returned binding's root view has
        // no parent until the caller adds it somewhere.
        return (ActivityLeaveMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_leave_message, null, false, component);
    }

    public static ActivityLeaveMessageBinding bind(@NonNull View view) {
        // Uses the default component, then follows the same path as the deprecated overload below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLeaveMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated instead of inflating a new one. The layout id
        // selects which binding class is constructed for that view.
        return (ActivityLeaveMessageBinding) ViewDataBinding.bind(component, view, R.layout.activity_leave_message);
    }
}
