/*
 * Wraps the QR code bottom sheet layout, whose ConstraintLayout root holds an image, a COUIToolbar
 * and a message text. Both inflate overloads route through bind. bind resolves the three children
 * by id, throws if any is missing, and otherwise returns an object holding them alongside the
 * root.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.account.R;

/**
 * RootView: androidx.constraintlayout.widget.ConstraintLayout
 */
public final class DialogBottomSheetQrCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivQrCode;

    @NonNull
    public final COUIToolbar toolbar;

    @NonNull
    public final TextView tvMessage;

    private DialogBottomSheetQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivQrCode,
                                           @NonNull COUIToolbar toolbar, @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.ivQrCode = ivQrCode;
        this.toolbar = toolbar;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomSheetQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBottomSheetQrCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens through addView, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_bottom_sheet_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBottomSheetQrCodeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null. If iv_qr_code is found but toolbar is not, id still
        // equals R.id.toolbar when the block is left, and the tv_message lookup never runs.
        missingId: {
            id = R.id.iv_qr_code;
            ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode == null) {
                break missingId;
            }

            id = R.id.toolbar;
            COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout. Binding a view of another
            // type throws ClassCastException here, after all three children were found.
            return new DialogBottomSheetQrCodeBinding((ConstraintLayout) rootView, ivQrCode, toolbar, tvMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
