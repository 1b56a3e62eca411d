/*
 * Wraps a panel layout that has no child views looked up by id, so bind only checks and casts the
 * root, and inflate builds the tree and hands it to bind.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.heytap.familyguard.R;

/**
 * Binding for panel_data_sharing_update_tips: the content of the panel that tells of the updated
 * data sharing; only its root is used.
 */
public final class PanelDataSharingUpdateTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PanelDataSharingUpdateTipsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelDataSharingUpdateTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelDataSharingUpdateTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the returned view equal to the
    // layout root, which bind then casts.
    View root = inflater.inflate(R.layout.panel_data_sharing_update_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelDataSharingUpdateTipsBinding bind(@NonNull View rootView) {
    // A null root throws here with the parameter name as its message, rather than failing later at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a LinearLayout raises ClassCastException.
    return new PanelDataSharingUpdateTipsBinding((LinearLayout) rootView);
  }
}
