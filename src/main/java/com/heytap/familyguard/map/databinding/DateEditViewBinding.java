/*
 * Binds the date_edit_view layout, a FrameLayout root holding one RecyclerView for date selection.
 * inflate creates the views without attaching them unless asked, and bind checks that the list
 * exists before wrapping it.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.map.R;

/**
 * The constructor is private, so bind is the only way to get an instance and dateSelectList is
 * never null on one.
 */
public final class DateEditViewBinding implements ViewBinding {

    @NonNull
    public final RecyclerView dateSelectList;
    @NonNull
    private final FrameLayout rootView;

    private DateEditViewBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.dateSelectList = recyclerView;
    }

    @NonNull
    public static DateEditViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DateEditViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.date_edit_view, viewGroup, false);
        // attachToParent true requires a non-null viewGroup, since addView is called on it.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DateEditViewBinding bind(@NonNull View view) {
        // i keeps the looked-up id so the exception can name it by resource name if the list is
        // absent.
        int i = R.id.date_select_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new DateEditViewBinding((FrameLayout) view, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
