/*
 * View binding for the member_hide_data layout, a LinearLayout root holding one TextView. inflate
 * builds the view detached, adds it to the parent only when asked, then hands it to bind. bind
 * looks the TextView up by id and throws when it is absent.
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

public final class MemberHideDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHideData;

  private MemberHideDataBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHideData) {
    this.rootView = rootView;
    this.tvHideData = tvHideData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberHideDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberHideDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards lets parent supply layout parameters
    // without attaching twice. If attachToParent is true and parent is null, the addView call
    // below throws NullPointerException.
    View root = inflater.inflate(R.layout.member_hide_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberHideDataBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tv_hide_data;
      TextView tvHideData = ViewBindings.findChildViewById(rootView, id);
      if (tvHideData == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's top-level LinearLayout; any other view type
      // throws ClassCastException.
      return new MemberHideDataBinding((LinearLayout) rootView, tvHideData);
    }
    // Reached only through the break; getResourceName turns the int id into its resource name for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
