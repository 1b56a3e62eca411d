/*
 * Binds the dialog_bottom_sheet_invite layout: a LinearLayout root with a toolbar and three
 * LinearLayout cards for input, scan and share. inflate makes the tree and delegates to bind. bind
 * resolves the cards and toolbar by id one after another and returns the binding only when every
 * one is present; otherwise it throws naming the first missing id.
 */
package com.heytap.familyguard.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.heytap.familyguard.account.R;

public final class DialogBottomSheetInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputCard;

  @NonNull
  public final COUIToolbar normalBottomSheetToolbar;

  @NonNull
  public final LinearLayout scanCard;

  @NonNull
  public final LinearLayout shareCard;

  private DialogBottomSheetInviteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inputCard, @NonNull COUIToolbar normalBottomSheetToolbar,
      @NonNull LinearLayout scanCard, @NonNull LinearLayout shareCard) {
    this.rootView = rootView;
    this.inputCard = inputCard;
    this.normalBottomSheetToolbar = normalBottomSheetToolbar;
    this.scanCard = scanCard;
    this.shareCard = shareCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. Attaching happens next only on request, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetInviteBinding bind(@NonNull View rootView) {
    // It tracks the id being looked up, so the failure path below can report it.
    int id;
    missingId: {
      // The order matters only for the message: if both scanCard and shareCard are missing, the
      // error names scanCard.
      id = R.id.inputCard;
      LinearLayout inputCard = ViewBindings.findChildViewById(rootView, id);
      if (inputCard == null) {
        break missingId;
      }

      id = R.id.normal_bottom_sheet_toolbar;
      COUIToolbar normalBottomSheetToolbar = ViewBindings.findChildViewById(rootView, id);
      if (normalBottomSheetToolbar == null) {
        break missingId;
      }

      id = R.id.scanCard;
      LinearLayout scanCard = ViewBindings.findChildViewById(rootView, id);
      if (scanCard == null) {
        break missingId;
      }

      id = R.id.shareCard;
      LinearLayout shareCard = ViewBindings.findChildViewById(rootView, id);
      if (shareCard == null) {
        break missingId;
      }

      // All four children were found; the root must itself be a LinearLayout, or the cast throws.
      return new DialogBottomSheetInviteBinding((LinearLayout) rootView, inputCard,
          normalBottomSheetToolbar, scanCard, shareCard);
    }
    // The exception message joins a fixed prefix with the full resource name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
