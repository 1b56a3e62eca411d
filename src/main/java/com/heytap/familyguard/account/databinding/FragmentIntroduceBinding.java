/*
 * Wraps the introduce fragment layout: a ScrollView whose tree holds a view pager with its page
 * indicator, create-family and join-family buttons, a login container and a loading login button.
 * inflate creates the tree and passes its root to bind. bind resolves seven required children in
 * declaration order and throws a NullPointerException naming the first one that is absent. The
 * resulting object holds every view as a final field, so each lookup happens once per binding
 * rather than on every access.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.button.COUILoadingButton;
import com.coui.appcompat.indicator.COUIPageIndicator;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.heytap.familyguard.account.R;

/**
 * RootView: android.widget.ScrollView
 */
public final class FragmentIntroduceBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final COUIButton btnCreateFamily;

    @NonNull
    public final COUIButton btnJoinFamily;

    @NonNull
    public final COUIPageIndicator cpi;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final COUILoadingButton loginBtn;

    /**
     * rootLayout is a ConstraintLayout found inside the tree. It is distinct from rootView, the
     * ScrollView at the top, which is what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final COUIViewPager2 viewPager;

    private FragmentIntroduceBinding(@NonNull ScrollView rootView, @NonNull COUIButton btnCreateFamily,
                                     @NonNull COUIButton btnJoinFamily, @NonNull COUIPageIndicator cpi,
                                     @NonNull LinearLayout llLogin, @NonNull COUILoadingButton loginBtn,
                                     @NonNull ConstraintLayout rootLayout, @NonNull COUIViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnCreateFamily = btnCreateFamily;
        this.btnJoinFamily = btnJoinFamily;
        this.cpi = cpi;
        this.llLogin = llLogin;
        this.loginBtn = loginBtn;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with a null parent and false. The root therefore gets no
        // parent layout params and is not added anywhere; the caller must place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_introduce, parent, false);
        if (attachToParent) {
            // The root is added only after inflating with attachToRoot false. That way the inflate
            // call always returns the layout's root rather than the parent, which is what bind
            // needs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIntroduceBinding bind(@NonNull View rootView) {
        int id;
        // With seven lookups, a layout missing both cpi and login_btn reports only cpi. cpi is
        // checked third, and the break skips everything after it.
        missingId: {
            id = R.id.btn_create_family;
            COUIButton btnCreateFamily = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateFamily == null) {
                break missingId;
            }

            id = R.id.btn_join_family;
            COUIButton btnJoinFamily = ViewBindings.findChildViewById(rootView, id);
            if (btnJoinFamily == null) {
                break missingId;
            }

            id = R.id.cpi;
            COUIPageIndicator cpi = ViewBindings.findChildViewById(rootView, id);
            if (cpi == null) {
                break missingId;
            }

            id = R.id.ll_login;
            LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) {
                break missingId;
            }

            id = R.id.login_btn;
            COUILoadingButton loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.root_layout;
            ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            COUIViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new FragmentIntroduceBinding((ScrollView) rootView, btnCreateFamily, btnJoinFamily, cpi,
                    llLogin, loginBtn, rootLayout, viewPager);
        }
        // getResourceName turns the numeric id left by the break into a readable resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
