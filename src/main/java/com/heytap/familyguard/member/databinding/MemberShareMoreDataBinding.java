/*
 * View binding for member_share_more_data, a LinearLayout root holding two TextViews. inflate
 * builds the view detached, optionally attaches it, and passes it to bind. bind checks
 * tv_not_share_content first and tv_share_more second, and throws NullPointerException naming the
 * first one it cannot find.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.member.R;

public final class MemberShareMoreDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNotShareContent;

  @NonNull
  public final TextView tvShareMore;

  private MemberShareMoreDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNotShareContent, @NonNull TextView tvShareMore) {
    this.rootView = rootView;
    this.tvNotShareContent = tvNotShareContent;
    this.tvShareMore = tvShareMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberShareMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberShareMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the parent only provides layout parameters; the view is added below
    // when requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.member_share_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberShareMoreDataBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tv_not_share_content;
      TextView tvNotShareContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotShareContent == null) {
        break missingId;
      }

      // If both views are absent, only tv_not_share_content is reported, because the block breaks
      // out at the first failure.
      id = R.id.tv_share_more;
      TextView tvShareMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShareMore == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both children
      // were found.
      return new MemberShareMoreDataBinding((LinearLayout) rootView, tvNotShareContent,
          tvShareMore);
    }
    // Runs only after a break, with id still holding the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
