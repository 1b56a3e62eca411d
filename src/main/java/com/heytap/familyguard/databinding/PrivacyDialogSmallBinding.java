/*
 * Binds the privacy_dialog_small layout to typed fields: two buttons, an icon, two linear
 * containers and four text views. It follows the same inflate-then-bind flow as the other privacy
 * dialog bindings but expects no ll_top container and no scroll view, so bind checks nine ids
 * instead of eleven. Each id is looked up in turn, and the instance is built only when every one
 * is found. Otherwise bind throws, naming the first missing id.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.heytap.familyguard.R;

public final class PrivacyDialogSmallBinding implements ViewBinding {

    public final COUIButton agreeBtn;

    public final ImageView appIcon;

    public final COUIButton disagreeBtn;

    public final LinearLayout llLogin;

    public final LinearLayout llText;

    /**
     * Private root, returned by getRoot; bind fills it by casting the given view to
     * RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final TextView tv1;

    public final TextView tv2;

    public final TextView txtPrivacy;

    public final TextView txtStatement;

    /**
     * Called only from bind after all nine lookups succeeded, so every field is non-null.
     */
    private PrivacyDialogSmallBinding(@NonNull RelativeLayout rootView, @NonNull COUIButton agreeBtn, @NonNull ImageView appIcon, @NonNull COUIButton disagreeBtn, @NonNull LinearLayout llLogin, @NonNull LinearLayout llText, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView txtPrivacy, @NonNull TextView txtStatement) {
        this.rootView = rootView;
        this.agreeBtn = agreeBtn;
        this.appIcon = appIcon;
        this.disagreeBtn = disagreeBtn;
        this.llLogin = llLogin;
        this.llText = llText;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.txtPrivacy = txtPrivacy;
        this.txtStatement = txtStatement;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PrivacyDialogSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching, so the root has no
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyDialogSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that bind always gets the layout's own root; when
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.privacy_dialog_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyDialogSmallBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; because the nested checks stop at the first null,
        // after the last closing brace it names the view that was missing.
        int id;
        id = R.id.agree_btn;
        // A null result means no descendant of rootView has this id; a view of the wrong type
        // makes the cast throw ClassCastException instead.
        COUIButton agreeBtn = (COUIButton) ViewBindings.findChildViewById(rootView, id);
        if (agreeBtn != null) {
            id = R.id.app_icon;
            ImageView appIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (appIcon != null) {
                id = R.id.disagree_btn;
                COUIButton disagreeBtn = (COUIButton) ViewBindings.findChildViewById(rootView, id);
                if (disagreeBtn != null) {
                    id = R.id.ll_login;
                    LinearLayout llLogin = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (llLogin != null) {
                        id = R.id.ll_text;
                        LinearLayout llText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (llText != null) {
                            // Unlike the privacy_dialog and unfold bindings, no ll_top or
                            // scroll_text lookup happens between ll_text and tv1.
                            id = R.id.tv1;
                            TextView tv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (tv1 != null) {
                                id = R.id.tv2;
                                TextView tv2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tv2 != null) {
                                    id = R.id.txt_privacy;
                                    TextView txtPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (txtPrivacy != null) {
                                        id = R.id.txt_statement;
                                        TextView txtStatement = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (txtStatement != null) {
                                            return new PrivacyDialogSmallBinding((RelativeLayout) rootView, agreeBtn, appIcon, disagreeBtn, llLogin, llText, tv1, tv2, txtPrivacy, txtStatement);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view up to tv2 is found but txt_privacy is absent, id is
        // R.id.txt_privacy here, and txt_statement is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
