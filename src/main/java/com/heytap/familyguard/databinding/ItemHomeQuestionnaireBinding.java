/*
 * Binds item_home_questionnaire, a ConstraintLayout root wrapping a single CdpView. inflate
 * creates the view tree and calls bind, which finds the CdpView by cdp_view and returns the
 * binding, or throws an exception naming that id when it is absent.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;
import com.oplus.questionnaire.CdpView;

public final class ItemHomeQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CdpView cdpView;

  private ItemHomeQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull CdpView cdpView) {
    this.rootView = rootView;
    this.cdpView = cdpView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation borrows layout params from parent without attaching, and the addView below
    // attaches only on request. attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_home_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeQuestionnaireBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so one path reports the error.
    int id;
    missingId: {
      id = R.id.cdp_view;
      CdpView cdpView = ViewBindings.findChildViewById(rootView, id);
      if (cdpView == null) {
        break missingId;
      }

      // With only one required child, the error path can only report cdp_view. A root that is not
      // a ConstraintLayout fails at this cast instead.
      return new ItemHomeQuestionnaireBinding((ConstraintLayout) rootView, cdpView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
