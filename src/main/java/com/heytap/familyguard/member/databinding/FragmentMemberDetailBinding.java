/*
 * Declares typed fields for eight views of the member detail layout on top of the data binding
 * base class, leaving the actual binding work to the concrete subclass. The short inflate and bind
 * overloads fill in DataBindingUtil's default binding component and delegate to the deprecated
 * overloads that take a component. Those overloads pass this layout's id to ViewDataBinding, which
 * inflates the layout and returns the binding created for it.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.common.base.ui.refresh.BounceLayout;
import com.heytap.familyguard.member.R;

public abstract class FragmentMemberDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final BounceLayout bounceLayout;

  @NonNull
  public final COUIButton btnRequestPermission;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View line;

  @NonNull
  public final COUIPercentWidthRecyclerView svDetailMainView;

  @NonNull
  public final COUIToolbar toolbar;

  /**
   * The subclass calls this with views it has already pulled out of its mapped bindings array;
   * _localFieldCount is the number of observable fields the base class tracks for this binding.
   */
  protected FragmentMemberDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout bottomView, BounceLayout bounceLayout,
      COUIButton btnRequestPermission, View dividerLine, View line,
      COUIPercentWidthRecyclerView svDetailMainView, COUIToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomView = bottomView;
    this.bounceLayout = bounceLayout;
    this.btnRequestPermission = btnRequestPermission;
    this.dividerLine = dividerLine;
    this.line = line;
    this.svDetailMainView = svDetailMainView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been registered, and the deprecated overload
    // accepts null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMemberDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it when attachToRoot is true, and
    // returns the binding for the inflated views.
    return ViewDataBinding.<FragmentMemberDetailBinding>inflateInternal(inflater, R.layout.fragment_member_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the caller to place the root view.
    return ViewDataBinding.<FragmentMemberDetailBinding>inflateInternal(inflater, R.layout.fragment_member_detail, null, false, component);
  }

  @Deprecated
  public static FragmentMemberDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, so a cast is needed; the view must
    // be the root of this layout for the returned binding to be of this type.
    return (FragmentMemberDetailBinding)bind(component, view, R.layout.fragment_member_detail);
  }
}
