/*
 * View binding for member_permission_item, a RelativeLayout root holding a COUICheckBox and two
 * TextViews. inflate builds the view detached, optionally adds it to the parent, then calls bind.
 * bind looks up the checkbox, then the summary, then the title, and stops at the first one that is
 * missing. The root is exposed twice, through getRoot() and through the rlRoot field.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.checkbox.COUICheckBox;
import com.heytap.familyguard.member.R;

public final class MemberPermissionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final COUICheckBox cbCheckbox;

  /**
   * This is the same object as rootView, taken from the root itself rather than found by a child
   * search.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  private MemberPermissionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull COUICheckBox cbCheckbox, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvSummary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbCheckbox = cbCheckbox;
    this.rlRoot = rlRoot;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberPermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberPermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached and added below only when requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.member_permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberPermissionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.cb_checkbox;
      COUICheckBox cbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckbox == null) {
        break missingId;
      }

      // No lookup is needed here, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      // id is reassigned before each lookup so that after a break it still names the view that
      // failed; a missing tv_summary is reported as tv_summary, not cb_checkbox.
      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MemberPermissionItemBinding((RelativeLayout) rootView, cbCheckbox, rlRoot,
          tvSummary, tvTitle);
    }
    // getResourceName converts the last id tried into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
