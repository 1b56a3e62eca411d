/*
 * Binds the date_edit_view_item layout, a FrameLayout root wrapping one TextView. It follows the
 * same flow as the list binding: inflate creates the item view and attaches it only when asked,
 * and bind checks that the text view exists before building the object.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.map.R;

public final class DateEditViewItemBinding implements ViewBinding {

    @NonNull
    public final TextView dateNumberEditItem;
    @NonNull
    private final FrameLayout rootView;

    private DateEditViewItemBinding(@NonNull FrameLayout frameLayout, @NonNull TextView textView) {
        this.rootView = frameLayout;
        this.dateNumberEditItem = textView;
    }

    @NonNull
    public static DateEditViewItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DateEditViewItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false keeps the item root as the bound view; a non-null viewGroup
        // still supplies layout params, and attaching happens only through addView below.
        View inflate = layoutInflater.inflate(R.layout.date_edit_view_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DateEditViewItemBinding bind(@NonNull View view) {
        // If date_number_edit_item is missing, the NullPointerException below reports this id by
        // resource name.
        int i = R.id.date_number_edit_item;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
            return new DateEditViewItemBinding((FrameLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
