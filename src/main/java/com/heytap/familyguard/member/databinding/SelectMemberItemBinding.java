/*
 * Data-binding base type for select_member_item, a row with a RadioButton, a CircleImageView and
 * two TextViews. It also carries one bindable SelectMemberItemData variable, read through
 * getSelectMemberItem and written through an abstract setter that the concrete binding implements.
 * The inflate and bind overloads follow the usual pattern: each one ends in inflateInternal or
 * ViewDataBinding.bind with the select_member_item layout id. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coui.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.heytap.familyguard.common.widget.CircleImageView;
import com.heytap.familyguard.member.R;
import com.heytap.familyguard.member.card.select.SelectMemberItemData;

public abstract class SelectMemberItemBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton button;

  @NonNull
  public final CircleImageView ivPhoto;

  @NonNull
  public final COUICardListSelectedItemLayout rlRoot;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds whatever the setter last stored; getSelectMemberItem returns it as-is, including null.
   */
  @Bindable
  protected SelectMemberItemData mSelectMemberItem;

  protected SelectMemberItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton button, CircleImageView ivPhoto, COUICardListSelectedItemLayout rlRoot,
      TextView tvSummary, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.ivPhoto = ivPhoto;
    this.rlRoot = rlRoot;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  /**
   * Declared abstract, so storing the item and refreshing the views are both left to the concrete
   * subclass.
   */
  public abstract void setSelectMemberItem(@Nullable SelectMemberItemData selectMemberItem);

  @Nullable
  public SelectMemberItemData getSelectMemberItem() {
    return mSelectMemberItem;
  }

  @NonNull
  public static SelectMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned binding's
    // root stays detached.
    return ViewDataBinding.<SelectMemberItemBinding>inflateInternal(inflater, R.layout.select_member_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SelectMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<SelectMemberItemBinding>inflateInternal(inflater, R.layout.select_member_item, null, false, component);
  }

  public static SelectMemberItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectMemberItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from select_member_item, because bind resolves the
    // binding class from that layout id.
    return (SelectMemberItemBinding)bind(component, view, R.layout.select_member_item);
  }
}
