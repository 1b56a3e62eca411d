/*
 * Describes the binding for fragment_usage_list. It has typed fields for the id-bearing views, a
 * nested LayoutUsageChartOverviewBinding for the included chart layout, and two variables: a
 * MainUsageFragment and a UsageStatisticsViewModel. The variables live in protected @Bindable
 * fields, which the subclass writes through the abstract setters and the getters read back, so
 * both are null until set. Static bind and inflate methods reach ViewDataBinding with
 * R.layout.fragment_usage_list, and the short forms supply DataBindingUtil's default component.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.coloros.timemanagement.databinding.LayoutUsageChartOverviewBinding;
import com.coloros.timemanagement.ui.MainUsageFragment;
import com.coloros.timemanagement.viewmodels.UsageStatisticsViewModel;

/**
 * Holds one final field per view with an id in fragment_usage_list plus its variables. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class FragmentUsageListBinding extends ViewDataBinding {
  /**
   * This is a binding, not a view. The included chart layout has its own binding object, and its
   * views are reached through it.
   */
  @NonNull
  public final LayoutUsageChartOverviewBinding chartOverview;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout recyclerViewTimeManager;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout showMoreUsageInfo;

  @NonNull
  public final TextView timeManagerTitle;

  @NonNull
  public final LinearLayout usageTotalCategory;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View usageTotalCategoryDivider;

  /**
   * Holds whatever setFragment last stored, and is null before the first call.
   */
  @Bindable
  protected MainUsageFragment mFragment;

  /**
   * Written only by the subclass's setViewModel. getViewModel returns it unchanged.
   */
  @Bindable
  protected UsageStatisticsViewModel mViewModel;

  /**
   * Eight arguments in a fixed order, with the chart binding first. The subclass must cast its
   * array slots in exactly this order.
   */
  protected FragmentUsageListBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutUsageChartOverviewBinding chartOverview, LinearLayout contentContainer, LinearLayout recyclerViewTimeManager, NestedScrollView scrollView, LinearLayout showMoreUsageInfo, TextView timeManagerTitle, LinearLayout usageTotalCategory, View usageTotalCategoryDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartOverview = chartOverview;
    this.contentContainer = contentContainer;
    this.recyclerViewTimeManager = recyclerViewTimeManager;
    this.scrollView = scrollView;
    this.showMoreUsageInfo = showMoreUsageInfo;
    this.timeManagerTitle = timeManagerTitle;
    this.usageTotalCategory = usageTotalCategory;
    this.usageTotalCategoryDivider = usageTotalCategoryDivider;
  }

  /**
   * The subclass implements this by assigning mFragment, so passing null clears it.
   */
  public abstract void setFragment(@Nullable MainUsageFragment fragment);

  @Nullable
  public MainUsageFragment getFragment() {
    return mFragment;
  }

  /**
   * Stores the view model for getViewModel. Null is accepted and clears the field.
   */
  public abstract void setViewModel(@Nullable UsageStatisticsViewModel viewModel);

  @Nullable
  public UsageStatisticsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Wraps a view already inflated from fragment_usage_list. The result is typed to this class.
   */
  public static FragmentUsageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUsageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUsageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUsageListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class, and the cast assumes it is this
    // type.
    return (FragmentUsageListBinding)bind(component, view, R.layout.fragment_usage_list);
  }

  @Deprecated
  @NonNull
  public static FragmentUsageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the tree stays detached.
    return (FragmentUsageListBinding)inflateInternal(inflater, R.layout.fragment_usage_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentUsageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the tree comes back unattached.
    return (FragmentUsageListBinding)inflateInternal(inflater, R.layout.fragment_usage_list, null, false, component);
  }
}
