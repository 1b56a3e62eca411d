/*
 * Exposes the views of the member_detail_location_card_content layout, which are the map image,
 * background, circular photo, a relative container and a plain view, as final typed fields.
 * Callers obtain an instance through the static inflate or bind methods. Each of these hands the
 * layout resource to ViewDataBinding and casts or returns the binding it produces. Overloads
 * without a component parameter pass DataBindingUtil's default component, so both routes end in
 * the same deprecated method.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.member.R;

public abstract class MemberDetailLocationCardContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView locateBg;

  @NonNull
  public final ImageView locateMap;

  @NonNull
  public final CircleImageView locatePhoto;

  @NonNull
  public final RelativeLayout rlLocationContent;

  @NonNull
  public final View view;

  /**
   * Views arrive by position and are stored as given; the concrete class shown passes zero for
   * _localFieldCount because nothing is observed.
   */
  protected MemberDetailLocationCardContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView locateBg, ImageView locateMap, CircleImageView locatePhoto,
      RelativeLayout rlLocationContent, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locateBg = locateBg;
    this.locateMap = locateMap;
    this.locatePhoto = locatePhoto;
    this.rlLocationContent = rlLocationContent;
    this.view = view;
  }

  @NonNull
  public static MemberDetailLocationCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that callers need not know which DataBindingComponent is
    // configured.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailLocationCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and the caller owns adding its root to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MemberDetailLocationCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only guides layout parameters; when true, the inflated
    // content becomes a child of root.
    return ViewDataBinding.<MemberDetailLocationCardContentBinding>inflateInternal(inflater, R.layout.member_detail_location_card_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MemberDetailLocationCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.<MemberDetailLocationCardContentBinding>inflateInternal(inflater, R.layout.member_detail_location_card_content, null, false, component);
  }

  public static MemberDetailLocationCardContentBinding bind(@NonNull View view) {
    // Expects a view inflated from member_detail_location_card_content, since that layout id
    // drives the lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberDetailLocationCardContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the general binding returned by ViewDataBinding.bind to this layout's type.
    return (MemberDetailLocationCardContentBinding)bind(component, view, R.layout.member_detail_location_card_content);
  }
}
