/*
 * Binds the shared notification detail card layout, which carries a user photo, a date, detail
 * text, agree and refuse buttons and some optional rows. bind resolves nine required views and
 * throws a NullPointerException naming the first missing one. It also resolves four optional views
 * that stay null when a layout variant lacks them. inflate builds the tree and delegates to bind.
 * The root is kept as a plain View, so its type is never cast.
 */
package com.heytap.familyguard.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.notification.R;

public final class NotificationDetailCommonCardBinding implements ViewBinding {
    /**
     * Typed as View because bind passes rootView through without a cast, so any root view type is
     * accepted.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Button btnAgree;

    @NonNull
    public final Button btnRefuse;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ImageView dividerLine;

    @NonNull
    public final View emptyView;

    @NonNull
    public final CircleImageView ivUserPhoto;

    @NonNull
    public final LinearLayout llButton;

    /**
     * May be null: bind does not require this view, so callers must check it before use.
     */
    @Nullable
    public final LinearLayout llParentContent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDetail;

    /**
     * Like tvTips2 and tvTips3, this is null whenever the inflated layout has no view with this
     * id.
     */
    @Nullable
    public final TextView tvTips1;

    @Nullable
    public final TextView tvTips2;

    @Nullable
    public final TextView tvTips3;

    private NotificationDetailCommonCardBinding(@NonNull View rootView, @NonNull Button btnAgree,
                                                @NonNull Button btnRefuse, @NonNull LinearLayout content,
                                                @NonNull ImageView dividerLine, @NonNull View emptyView,
                                                @NonNull CircleImageView ivUserPhoto, @NonNull LinearLayout llButton,
                                                @Nullable LinearLayout llParentContent, @NonNull TextView tvDate,
                                                @NonNull TextView tvDetail, @Nullable TextView tvTips1,
                                                @Nullable TextView tvTips2, @Nullable TextView tvTips3) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnRefuse = btnRefuse;
        this.content = content;
        this.dividerLine = dividerLine;
        this.emptyView = emptyView;
        this.ivUserPhoto = ivUserPhoto;
        this.llButton = llButton;
        this.llParentContent = llParentContent;
        this.tvDate = tvDate;
        this.tvDetail = tvDetail;
        this.tvTips1 = tvTips1;
        this.tvTips2 = tvTips2;
        this.tvTips3 = tvTips3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationDetailCommonCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationDetailCommonCardBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only after inflating unattached, so bind sees the card root.
        // A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.notification_detail_common_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationDetailCommonCardBinding bind(@NonNull View rootView) {
        int id;
        // Required lookups set id first and break out of this block on null, so the code after the
        // block reports id. The optional lookups never break.
        missingId:
        {
            // Required views are checked in the order written, so with several missing only the
            // earliest, starting with btn_agree, appears in the message.
            id = R.id.btn_agree;
            Button btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_refuse;
            Button btnRefuse = ViewBindings.findChildViewById(rootView, id);
            if (btnRefuse == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.divider_line;
            ImageView dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.iv_user_photo;
            CircleImageView ivUserPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivUserPhoto == null) {
                break missingId;
            }

            id = R.id.ll_button;
            LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
            if (llButton == null) {
                break missingId;
            }

            // Optional: only present in some layout variants
            LinearLayout llParentContent = ViewBindings.findChildViewById(rootView, R.id.ll_parent_content);

            // id was not updated for the optional lookup above. It is reassigned here before the
            // tv_date check, so a stale value can never be reported.
            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            // tvTips1 to tvTips3 are fetched with the id passed directly and no null check, so an
            // absent tip view yields a null field instead of an exception.
            TextView tvTips1 = ViewBindings.findChildViewById(rootView, R.id.tv_tips1);

            TextView tvTips2 = ViewBindings.findChildViewById(rootView, R.id.tv_tips2);

            TextView tvTips3 = ViewBindings.findChildViewById(rootView, R.id.tv_tips3);

            // Example: a variant with tv_tips1 but without ll_parent_content, tv_tips2 and
            // tv_tips3 still binds. Those three fields are null and tvTips1 is set.
            return new NotificationDetailCommonCardBinding(rootView, btnAgree, btnRefuse, content,
                    dividerLine, emptyView, ivUserPhoto, llButton, llParentContent, tvDate, tvDetail,
                    tvTips1, tvTips2, tvTips3);
        }
        // Reached only by a break from a required lookup. For example, a missing tv_detail gives a
        // message ending in id/tv_detail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
