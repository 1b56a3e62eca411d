/*
 * Binds the tips_operate_scroll layout, a RelativeLayout with one text view and two image views,
 * into final fields. inflate creates the layout unattached, optionally adds it to the parent, and
 * calls bind. bind looks up the three ids in order and throws naming the first one that is
 * missing.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;

public final class TipsOperateScrollBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView scrollTopTipsContent;
    @NonNull
    public final ImageView tipsImage;
    @NonNull
    public final ImageView tipsRedirect;

    /**
     * Argument order must match the call in bind. Because the two ImageView parameters share a
     * type, swapping them would compile and silently exchange tipsImage and tipsRedirect.
     */
    private TipsOperateScrollBinding(@NonNull RelativeLayout rootView, @NonNull TextView scrollTopTipsContent, @NonNull ImageView tipsImage, @NonNull ImageView tipsRedirect) {
        this.rootView = rootView;
        this.scrollTopTipsContent = scrollTopTipsContent;
        this.tipsImage = tipsImage;
        this.tipsRedirect = tipsRedirect;
    }

    @NonNull
    public static TipsOperateScrollBinding bind(@NonNull View rootView) {
        // i always holds the id of the current lookup, so the throw below can report the one that
        // failed.
        int i = R.id.scroll_top_tips_content;
        TextView scrollTopTipsContent = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (scrollTopTipsContent != null) {
            int i2 = R.id.tips_image;
            ImageView tipsImage = (ImageView) ViewBindings.findChildViewById(rootView, i2);
            if (tipsImage != null) {
                int i3 = R.id.tips_redirect;
                ImageView tipsRedirect = (ImageView) ViewBindings.findChildViewById(rootView, i3);
                if (tipsRedirect != null) {
                    // Reached only when all three views are found. The root cast throws
                    // ClassCastException if the layout root is not a RelativeLayout.
                    return new TipsOperateScrollBinding((RelativeLayout) rootView, scrollTopTipsContent, tipsImage, tipsRedirect);
                }
                i = i3;
            } else {
                // For example, if the content text is found but tips_image is missing, i becomes
                // i2 and the exception message names that image's id.
                i = i2;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static TipsOperateScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TipsOperateScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the new RelativeLayout rather than the parent. A null
        // parent with attachToParent true throws NullPointerException on the next line.
        View root = inflater.inflate(R.layout.tips_operate_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
