/*
 * Binds the dialog_bottom_sheet_account_auth layout, a NestedScrollView holding a user image, an
 * item row, several texts and an auth button. Inflate builds the tree and forwards it to bind.
 * Bind resolves the seven children one by one and stops at the first that is absent. Construction
 * happens only when all are present, so every field on a returned binding is non-null and typed as
 * the layout declares.
 */
package com.heytap.familyguard.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.button.COUIButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.heytap.familyguard.common.R;

public final class DialogBottomSheetAccountAuthBinding implements ViewBinding {
  /**
   * Private; callers reach the scroll container through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final COUIButton btnAuth;

  @NonNull
  public final ShapeableImageView ivUser;

  @NonNull
  public final LinearLayout llItem1;

  @NonNull
  public final TextView tvAccountAuthSecondTitle;

  @NonNull
  public final TextView tvAgreeAccount;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvInfo;

  private DialogBottomSheetAccountAuthBinding(@NonNull NestedScrollView rootView,
      @NonNull COUIButton btnAuth, @NonNull ShapeableImageView ivUser,
      @NonNull LinearLayout llItem1, @NonNull TextView tvAccountAuthSecondTitle,
      @NonNull TextView tvAgreeAccount, @NonNull TextView tvCancel, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnAuth = btnAuth;
    this.ivUser = ivUser;
    this.llItem1 = llItem1;
    this.tvAccountAuthSecondTitle = tvAccountAuthSecondTitle;
    this.tvAgreeAccount = tvAgreeAccount;
    this.tvCancel = tvCancel;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetAccountAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetAccountAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the check below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_account_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetAccountAuthBinding bind(@NonNull View rootView) {
    // id always holds the id currently being resolved, so when several views are missing the
    // exception reports the earliest in lookup order. That order runs btn_auth, iv_user,
    // ll_item_1, tv_account_auth_second_title, tv_agree_account, tv_cancel, tv_info.
    int id;
    missingId: {
      id = R.id.btn_auth;
      COUIButton btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ShapeableImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ll_item_1;
      LinearLayout llItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llItem1 == null) {
        break missingId;
      }

      id = R.id.tv_account_auth_second_title;
      TextView tvAccountAuthSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountAuthSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_agree_account;
      TextView tvAgreeAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeAccount == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Casting the root to NestedScrollView only here means a wrong root type surfaces as
      // ClassCastException, and only once all seven children were found.
      return new DialogBottomSheetAccountAuthBinding((NestedScrollView) rootView, btnAuth, ivUser,
          llItem1, tvAccountAuthSecondTitle, tvAgreeAccount, tvCancel, tvInfo);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
