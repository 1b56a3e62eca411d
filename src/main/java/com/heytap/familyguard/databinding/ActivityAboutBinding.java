/*
 * Binds the activity_about layout. inflate builds the view tree and passes its root to bind, which
 * looks up the required children. bind then either returns a binding holding them or throws,
 * naming the first id it could not find. The root must be a LinearLayout, and it also serves as
 * mainCardTitleFollowerNameContainer.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Same object as rootView: bind casts the root to fill it instead of looking up an id.
   */
  @NonNull
  public final LinearLayout mainCardTitleFollowerNameContainer;

  @NonNull
  public final TextView tvIcpInfo;

  private ActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout mainCardTitleFollowerNameContainer, @NonNull TextView tvIcpInfo) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainCardTitleFollowerNameContainer = mainCardTitleFollowerNameContainer;
    this.tvIcpInfo = tvIcpInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view; parent must be non-null when attachToParent is true, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this block with id still set to the lookup that failed, so the code after the
    // block names that view; for example, a missing tv_icp_info puts its resource name in the
    // message.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // No lookup here: the cast throws ClassCastException if the layout root is not a
      // LinearLayout.
      LinearLayout mainCardTitleFollowerNameContainer = (LinearLayout) rootView;

      id = R.id.tv_icp_info;
      TextView tvIcpInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvIcpInfo == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, fragmentContainer,
          mainCardTitleFollowerNameContainer, tvIcpInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
