/*
 * Wraps the set-remark-name layout: it inflates the layout or takes an already inflated root,
 * looks up six required child views by id, and exposes them as final fields together with the
 * LinearLayout root. Both inflate methods end in bind. bind either returns a binding with every
 * field filled or throws when a child is absent, so callers never see a binding with a null field.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.coui.appcompat.chip.COUIChipGroup;
import com.coui.appcompat.edittext.COUIEditText;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.common.widget.EditPhoneView;
import com.heytap.familyguard.member.R;

/**
 * The type Set remark name content binding.
 */
public final class SetRemarkNameContentBinding implements ViewBinding {

    /**
     * The layout root; bind casts the given view to LinearLayout, so a root of another type fails
     * with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditPhoneView etPhone;

    @NonNull
    public final COUIEditText etRemarkName;

    @NonNull
    public final COUIChipGroup lvRemarkLabel;

    @NonNull
    public final COUIToolbar normalBottomSheetToolbar;

    @NonNull
    public final COUICardListSelectedItemLayout singleCard;

    @NonNull
    public final TextView tvNameHint;

    /**
     * Private: instances come only from bind, which has already checked that every view is
     * non-null.
     */
    private SetRemarkNameContentBinding(@NonNull LinearLayout rootView, @NonNull EditPhoneView etPhone,
                                        @NonNull COUIEditText etRemarkName, @NonNull COUIChipGroup lvRemarkLabel,
                                        @NonNull COUIToolbar normalBottomSheetToolbar,
                                        @NonNull COUICardListSelectedItemLayout singleCard,
                                        @NonNull TextView tvNameHint) {
        this.rootView = rootView;
        this.etPhone = etPhone;
        this.etRemarkName = etRemarkName;
        this.lvRemarkLabel = lvRemarkLabel;
        this.normalBottomSheetToolbar = normalBottomSheetToolbar;
        this.singleCard = singleCard;
        this.tvNameHint = tvNameHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate set remark name content binding.
     *
     * @param inflater the inflater
     * @return the set remark name content binding
     */
    @NonNull
    public static SetRemarkNameContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate set remark name content binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attach to parent
     * @return the set remark name content binding
     */
    @NonNull
    public static SetRemarkNameContentBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, while passing parent still lets the inflater build layout
        // params for the root. Attaching is done by hand, so attachToParent true with a null
        // parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.set_remark_name_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind set remark name content binding.
     *
     * @param rootView the root view
     * @return the set remark name content binding
     */
    @NonNull
    public static SetRemarkNameContentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, and the lookups run in this fixed order. A
        // null result breaks out of the labelled block with id naming the first missing view.
        missingId:
        {
            id = R.id.et_phone;
            EditPhoneView etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.et_remark_name;
            COUIEditText etRemarkName = ViewBindings.findChildViewById(rootView, id);
            if (etRemarkName == null) {
                break missingId;
            }

            id = R.id.lv_remark_label;
            COUIChipGroup lvRemarkLabel = ViewBindings.findChildViewById(rootView, id);
            if (lvRemarkLabel == null) {
                break missingId;
            }

            id = R.id.normal_bottom_sheet_toolbar;
            COUIToolbar normalBottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
            if (normalBottomSheetToolbar == null) {
                break missingId;
            }

            id = R.id.single_card;
            COUICardListSelectedItemLayout singleCard = ViewBindings.findChildViewById(rootView, id);
            if (singleCard == null) {
                break missingId;
            }

            id = R.id.tv_name_hint;
            TextView tvNameHint = ViewBindings.findChildViewById(rootView, id);
            if (tvNameHint == null) {
                break missingId;
            }

            // Reached only when all six lookups found a view.
            return new SetRemarkNameContentBinding((LinearLayout) rootView, etPhone, etRemarkName,
                    lvRemarkLabel, normalBottomSheetToolbar, singleCard, tvNameHint);
        }
        // Converts the missing id to its resource name so the exception names the absent view, for
        // example the et_phone entry when the phone field is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
