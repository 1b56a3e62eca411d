/*
 * Inflates or binds the include_common_item_title layout and exposes its ConstraintLayout root
 * plus three child views as typed fields. inflate builds the view tree and passes it to bind;
 * callers can also call bind directly on an existing tree. bind is the one place where child views
 * are located and checked, so a binding object exists only when every field is non-null.
 */
package com.heytap.familyguard.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.textview.COUITextView;
import com.heytap.familyguard.common.R;

public final class IncludeCommonItemTitleBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnIconButton;

  @NonNull
  public final COUITextView btnManage;

  @NonNull
  public final COUITextView tvTitle;

  private IncludeCommonItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnIconButton, @NonNull COUITextView btnManage,
      @NonNull COUITextView tvTitle) {
    this.rootView = rootView;
    this.btnIconButton = btnIconButton;
    this.btnManage = btnManage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCommonItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCommonItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here and attachment is done
    // separately below, so a null parent with attachToParent true fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.include_common_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCommonItemTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching. A break out of this block therefore leaves id
    // naming the first view that was not found, and the error below reports it by resource name.
    missingId: {
      id = R.id.btnIconButton;
      AppCompatTextView btnIconButton = ViewBindings.findChildViewById(rootView, id);
      if (btnIconButton == null) {
        break missingId;
      }

      id = R.id.btnManage;
      COUITextView btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      COUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new IncludeCommonItemTitleBinding((ConstraintLayout) rootView, btnIconButton,
          btnManage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
