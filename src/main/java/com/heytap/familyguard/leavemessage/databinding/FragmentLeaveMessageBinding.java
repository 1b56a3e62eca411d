/*
 * Exposes the views of fragment_leave_message as typed final fields, among them
 * leaveMessageEmptyView. That field is a binding for an included layout, not a view. The static
 * inflate and bind overloads without a component fetch DataBindingUtil's default component and
 * forward to the component-taking variants. Those variants call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_leave_message and cast the result. The subclass
 * passes every reference through the protected constructor, so each field is assigned exactly
 * once.
 */
package com.heytap.familyguard.leavemessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.progressbar.COUILoadingView;
import com.heytap.familyguard.common.base.ui.refresh.BounceLayout;
import com.heytap.familyguard.common.widget.FadingEdgeRecyclerView;
import com.heytap.familyguard.leavemessage.R;

public abstract class FragmentLeaveMessageBinding extends ViewDataBinding {
    @NonNull
    public final BounceLayout bounceLayout;
    /**
     * Nested binding for the included leave_message_empty_view layout. Its views are reached
     * through this object, and the subclass places the include inside leaveMessageEmptyViewRoot.
     */
    @NonNull
    public final LeaveMessageEmptyViewBinding leaveMessageEmptyView;
    /**
     * The NestedScrollView that hosts the included empty-view layout.
     */
    @NonNull
    public final NestedScrollView leaveMessageEmptyViewRoot;
    @NonNull
    public final FadingEdgeRecyclerView leaveMessageRecyclerView;
    @NonNull
    public final RelativeLayout llLoadingContainer;
    @NonNull
    public final COUILoadingView loadingView;
    @NonNull
    public final FrameLayout pullDownRefreshRoot;
    @NonNull
    public final FrameLayout recyclerViewContainer;

    /**
     * Passes the component, root and observed-field count to ViewDataBinding, then stores the
     * references. The parameter order must line up with the casts from the bindings array in the
     * subclass, including the nested binding at slot 2.
     */
    protected FragmentLeaveMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, BounceLayout bounceLayout2, LeaveMessageEmptyViewBinding leaveMessageEmptyView2, NestedScrollView leaveMessageEmptyViewRoot2, FadingEdgeRecyclerView leaveMessageRecyclerView2, RelativeLayout llLoadingContainer2, COUILoadingView loadingView2, FrameLayout pullDownRefreshRoot2, FrameLayout recyclerViewContainer2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bounceLayout = bounceLayout2;
        this.leaveMessageEmptyView = leaveMessageEmptyView2;
        this.leaveMessageEmptyViewRoot = leaveMessageEmptyViewRoot2;
        this.leaveMessageRecyclerView = leaveMessageRecyclerView2;
        this.llLoadingContainer = llLoadingContainer2;
        this.loadingView = loadingView2;
        this.pullDownRefreshRoot = pullDownRefreshRoot2;
        this.recyclerViewContainer = recyclerViewContainer2;
    }

    @NonNull
    public static FragmentLeaveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root. Otherwise root only
        // provides layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLeaveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes that the class registered for R.layout.fragment_leave_message is this
        // type or a subclass.
        return (FragmentLeaveMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_leave_message, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLeaveMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLeaveMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attachment. The caller must add the resulting root
        // view to a hierarchy.
        return (FragmentLeaveMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_leave_message, null, false, component);
    }

    public static FragmentLeaveMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLeaveMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_leave_message. The layout id decides which
        // binding class is built.
        return (FragmentLeaveMessageBinding) ViewDataBinding.bind(component, view, R.layout.fragment_leave_message);
    }
}
