/*
 * Turns the design_bottom_sheet_dialog layout into views. Its IgnoreWindowInsetsFrameLayout root
 * holds a CoordinatorLayout, a COUIPanelPercentFrameLayout and two plain Views. inflate builds the
 * tree and hands its root to bind, which casts the root, checks four child IDs, and then builds
 * the binding through the private constructor. The root is exposed twice, once as getRoot() and
 * once as container.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.panel.COUIPanelPercentFrameLayout;
import com.coui.appcompat.panel.IgnoreWindowInsetsFrameLayout;
import com.heytap.familyguard.member.R;

public final class DesignBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final IgnoreWindowInsetsFrameLayout rootView;

  /**
   * This is the same object as rootView. bind takes it by casting the root rather than by ID
   * lookup, because findChildViewById never matches the root view itself.
   */
  @NonNull
  public final IgnoreWindowInsetsFrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final COUIPanelPercentFrameLayout designBottomSheet;

  /**
   * This field and touchOutside are typed only as View, so anything beyond View's own methods
   * needs a cast.
   */
  @NonNull
  public final View panelOutside;

  @NonNull
  public final View touchOutside;

  private DesignBottomSheetDialogBinding(@NonNull IgnoreWindowInsetsFrameLayout rootView,
      @NonNull IgnoreWindowInsetsFrameLayout container, @NonNull CoordinatorLayout coordinator,
      @NonNull COUIPanelPercentFrameLayout designBottomSheet, @NonNull View panelOutside,
      @NonNull View touchOutside) {
    this.rootView = rootView;
    this.container = container;
    this.coordinator = coordinator;
    this.designBottomSheet = designBottomSheet;
    this.panelOutside = panelOutside;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public IgnoreWindowInsetsFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false, so parent only supplies layout params. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.design_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignBottomSheetDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails here with
      // ClassCastException instead of taking the missing-ID path.
      IgnoreWindowInsetsFrameLayout container = (IgnoreWindowInsetsFrameLayout) rootView;

      // The four lookups run in the order coordinator, design_bottom_sheet, panel_outside,
      // touch_outside. Each sets id first, so a break leaves the failing ID in it.
      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.design_bottom_sheet;
      COUIPanelPercentFrameLayout designBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (designBottomSheet == null) {
        break missingId;
      }

      id = R.id.panel_outside;
      View panelOutside = ViewBindings.findChildViewById(rootView, id);
      if (panelOutside == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      return new DesignBottomSheetDialogBinding((IgnoreWindowInsetsFrameLayout) rootView, container,
          coordinator, designBottomSheet, panelOutside, touchOutside);
    }
    // For example, if panel_outside is absent, touch_outside is never looked up and the message
    // names panel_outside's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
