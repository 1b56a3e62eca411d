/*
 * Gives typed, non-null handles to the views of the activity_guard_about layout. Either inflate
 * overload builds the view tree and passes it to bind, which looks up each required id under the
 * root and stores the results in final fields; bind can also be called on a tree inflated
 * elsewhere. The root CoordinatorLayout is held twice, as the private rootView that getRoot
 * returns and as the public clContent.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;

/**
 * A view binding class for the layout resource {@code activity_guard_about.xml}.
 *
 * <p>Each instance of this class provides direct access to the widgets that have an ID in the root
 * view of the layout.
 */
public final class ActivityGuardAboutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout clContent;

  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView tvAboutFamilyAppContent;

  @NonNull
  public final TextView tvContentTitle;

  private ActivityGuardAboutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout clContent, @NonNull ScrollView root,
      @NonNull TextView tvAboutFamilyAppContent, @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.root = root;
    this.tvAboutFamilyAppContent = tvAboutFamilyAppContent;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuardAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuardAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // always happens through the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_guard_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuardAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in a fixed order, and the first one that returns null leaves this block with id
    // still set to it, so only that id is reported.
    missingId: {
      // clContent is the root itself rather than a child lookup, so a root of another type fails
      // here with ClassCastException before any id is checked.
      CoordinatorLayout clContent = (CoordinatorLayout) rootView;

      id = R.id.root;
      ScrollView root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_about_family_app_content;
      TextView tvAboutFamilyAppContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutFamilyAppContent == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      return new ActivityGuardAboutBinding((CoordinatorLayout) rootView, clContent, root,
          tvAboutFamilyAppContent, tvContentTitle);
    }
    // getResourceName gives the full package:id/entry name, so a missing scroll view yields a
    // message ending in id/root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
