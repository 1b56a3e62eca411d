package com.heytap.familyguard.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.familyguard.health.R;
import com.heytap.familyguard.health.ui.HealthSmallCardView;

/**
 * The layout root is itself the HealthSmallCardView, so this binding holds no child views and bind
 * performs no lookups.
 */
public final class SmallCardViewBinding implements ViewBinding {
    @NonNull
    private final HealthSmallCardView rootView;

    private SmallCardViewBinding(@NonNull HealthSmallCardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public HealthSmallCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SmallCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmallCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.small_card_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmallCardViewBinding bind(@NonNull View rootView) {
        // With no child lookup to fail first, this check turns a null root into an error that
        // names the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a HealthSmallCardView throws ClassCastException.
        return new SmallCardViewBinding((HealthSmallCardView) rootView);
    }
}
