/*
 * Inflates the map_setting_appbar_layout layout, whose root is an AppBarLayout holding a toolbar.
 * The root is exposed twice, through getRoot and as settingAppBarLayout. The toolbar is the only
 * child bind has to find, and if it is absent bind throws with its resource name.
 */
package com.heytap.familyguard.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.map.R;

public final class MapSettingAppbarLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout settingAppBarLayout;

  @NonNull
  public final COUIToolbar settingToolbar;

  private MapSettingAppbarLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout settingAppBarLayout, @NonNull COUIToolbar settingToolbar) {
    this.rootView = rootView;
    this.settingAppBarLayout = settingAppBarLayout;
    this.settingToolbar = settingToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSettingAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSettingAppbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below does the attaching rather than the inflater, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.map_setting_appbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSettingAppbarLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the app bar layout; a missing toolbar breaks out to report its resource name.
    AppBarLayout settingAppBarLayout = (AppBarLayout) rootView;

    int id;
    missingId: {
      id = R.id.setting_toolbar;
      // The cast above has already required the root to be an AppBarLayout, so a root of another
      // type fails before this lookup runs.
      COUIToolbar settingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (settingToolbar == null) {
        break missingId;
      }

      // The first two arguments are the same object, the root view.
      return new MapSettingAppbarLayoutBinding((AppBarLayout) rootView, settingAppBarLayout,
          settingToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
