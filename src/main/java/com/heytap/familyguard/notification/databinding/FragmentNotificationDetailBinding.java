/*
 * Abstract data-binding class for the notification detail fragment layout. It holds the app bar,
 * content container, divider line and toolbar. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_notification_detail, and uses DataBindingUtil's default component when none is
 * passed. For that layout id, DataBinderMapperImpl checks the root tag and builds a
 * FragmentNotificationDetailBindingImpl.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.grid.COUIPercentWidthFrameLayout;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.notification.R;

public abstract class FragmentNotificationDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final COUIPercentWidthFrameLayout content;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final COUIToolbar toolbar;

    protected FragmentNotificationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout2, COUIPercentWidthFrameLayout content2, View dividerLine2, COUIToolbar toolbar2) {
        // _localFieldCount goes to ViewDataBinding, which uses it to size its per-field observer
        // tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout2;
        this.content = content2;
        this.dividerLine = dividerLine2;
        this.toolbar = toolbar2;
    }

    @NonNull
    public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component, so this behaves like the four-argument overload with
        // DataBindingUtil's default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attach set to false gives a detached view, the same result as the
        // single-argument overload.
        return (FragmentNotificationDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notification_detail, null, false, component);
    }

    @Deprecated
    @NonNull
    public static FragmentNotificationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentNotificationDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notification_detail, root, attachToRoot, component);
    }

    public static FragmentNotificationDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNotificationDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the mapper returning a FragmentNotificationDetailBindingImpl for this
        // layout. A view whose tag is not layout/fragment_notification_detail_0 makes the mapper
        // throw IllegalArgumentException instead.
        return (FragmentNotificationDetailBinding) ViewDataBinding.bind(component, view, R.layout.fragment_notification_detail);
    }
}
