/*
 * Binds the activity_verified layout to typed fields: a LinearLayout root with a divider view and
 * two COUIEditText inputs. bind looks up divider_line, et_id and et_name in that order and throws
 * a NullPointerException naming the first one absent, so a returned binding has all three
 * non-null.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.edittext.COUIEditText;
import com.heytap.familyguard.R;

public final class ActivityVerifiedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class that has this id.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final COUIEditText etId;

  @NonNull
  public final COUIEditText etName;

  private ActivityVerifiedBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull COUIEditText etId, @NonNull COUIEditText etName) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.etId = etId;
    this.etName = etName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. The root is attached solely by the explicit
    // addView, and bind runs after that.
    View root = inflater.inflate(R.layout.activity_verified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifiedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each lookup. For example, with et_id missing, the break happens while id
    // equals R.id.et_id, and that name appears in the exception.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.et_id;
      COUIEditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_name;
      COUIEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      return new ActivityVerifiedBinding((LinearLayout) rootView, dividerLine, etId, etName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
