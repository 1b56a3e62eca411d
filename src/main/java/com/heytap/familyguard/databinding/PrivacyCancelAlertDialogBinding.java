/*
 * Binds the four views of the privacy cancel dialog. inflate builds the tree and calls bind, which
 * looks up each child by id in a fixed order and wraps them with the root LinearLayout. If any
 * child is absent, bind throws and names the first missing id instead of returning a partly filled
 * binding, so every public field is non-null once a binding exists.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.heytap.familyguard.R;

/**
 * Binding for privacy_cancel_alert_dialog: title, content, the button that keeps the
 * authorisation and the one that withdraws it.
 */
public final class PrivacyCancelAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is set once, by bind through the constructor, and never changes
   * afterwards.
   */
  @NonNull
  public final Button btnAuth;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after all four lookups have succeeded.
   */
  private PrivacyCancelAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuth, @NonNull TextView content, @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAuth = btnAuth;
    this.content = content;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyCancelAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyCancelAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, so bind always gets the layout root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.privacy_cancel_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyCancelAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_auth, content, tv_cancel, tv_title, and id is reassigned before
    // each one so a break leaves it on the failed view. Example: if content is missing, id equals
    // R.id.content and the message names it, even when tv_cancel is missing too.
    missingId: {
      id = R.id.btn_auth;
      Button btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other view raises ClassCastException.
      return new PrivacyCancelAlertDialogBinding((LinearLayout) rootView, btnAuth, content, tvCancel, tvTitle);
    }
    // Turns the missing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
