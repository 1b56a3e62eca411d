/*
 * Binds a layout whose root is a single ImageView, so the binding exposes that one view under two
 * names. The inflate overloads create the view and then hand it to bind, which needs no child
 * lookup.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.account.R;

public final class UnderToolbarPagerBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView imgUnderToolPager;

    private UnderToolbarPagerBinding(@NonNull ImageView rootView,
            @NonNull ImageView imgUnderToolPager) {
        this.rootView = rootView;
        this.imgUnderToolPager = imgUnderToolPager;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static UnderToolbarPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnderToolbarPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view afterwards when asked; in that case parent must
        // not be null.
        View root = inflater.inflate(R.layout.under_toolbar_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnderToolbarPagerBinding bind(@NonNull View rootView) {
        // Fails fast with a NullPointerException whose message is "rootView" when no view is
        // passed.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the image view itself, so a root of any other type fails this cast with
        // ClassCastException.
        ImageView imgUnderToolPager = (ImageView) rootView;

        return new UnderToolbarPagerBinding((ImageView) rootView, imgUnderToolPager);
    }
}
