/*
 * Binds dialog_fence_title, a RelativeLayout root with a single TextView. Dialog code reaches that
 * text through the field tv after calling inflate or bind.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.map.R;

public final class DialogFenceTitleBinding implements ViewBinding {

    @NonNull
    public final TextView tv;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Only bind calls this, and only after confirming the TextView exists, so tv is non-null.
     */
    private DialogFenceTitleBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.tv = textView;
    }

    @NonNull
    public static DialogFenceTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogFenceTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_fence_title, viewGroup, false);
        // With attachToParent true, a null viewGroup fails at addView, so callers must pass a
        // parent whenever they ask to attach.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static DialogFenceTitleBinding bind(@NonNull View view) {
        // When the TextView is absent, the exception message uses this id's resource name.
        int i = R.id.tv;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // The root must be a RelativeLayout, or the cast throws ClassCastException.
            return new DialogFenceTitleBinding((RelativeLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
