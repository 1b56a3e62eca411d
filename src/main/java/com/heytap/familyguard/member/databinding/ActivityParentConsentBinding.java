/*
 * Binds the activity_parent_consent layout: a LinearLayout root holding a ReboundScrollView and
 * two TextViews for the consent title and content. inflate builds the view detached, adds it to
 * parent when asked, and calls bind. bind looks up each child by ID in turn, and the first one
 * missing turns into a NullPointerException naming that resource.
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

import com.heytap.familyguard.common.widget.ReboundScrollView;
import com.heytap.familyguard.member.R;

public final class ActivityParentConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReboundScrollView scrollView;

  @NonNull
  public final TextView tvParentConsentContent;

  @NonNull
  public final TextView tvParentConsentTitle;

  private ActivityParentConsentBinding(@NonNull LinearLayout rootView,
      @NonNull ReboundScrollView scrollView, @NonNull TextView tvParentConsentContent,
      @NonNull TextView tvParentConsentTitle) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tvParentConsentContent = tvParentConsentContent;
    this.tvParentConsentTitle = tvParentConsentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parent_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParentConsentBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block: each break skips the return and falls through to the error path below, with
    // id still set to the failed lookup. For example, a missing title view leaves id at
    // R.id.tv_parent_consent_title.
    missingId: {
      id = R.id.scrollView;
      ReboundScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_parent_consent_content;
      TextView tvParentConsentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvParentConsentContent == null) {
        break missingId;
      }

      id = R.id.tv_parent_consent_title;
      TextView tvParentConsentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvParentConsentTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is cast to LinearLayout.
      return new ActivityParentConsentBinding((LinearLayout) rootView, scrollView,
          tvParentConsentContent, tvParentConsentTitle);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
