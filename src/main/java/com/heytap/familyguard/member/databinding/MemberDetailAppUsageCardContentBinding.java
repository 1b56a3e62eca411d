/*
 * Gives typed, final access to the seven child views of the member_detail_app_usage_card_content
 * layout, from the outer ConstraintLayout to the chart and its axis labels. It also provides
 * static bind and inflate entry points. Each overload without a component fetches
 * DataBindingUtil's default component and forwards to the deprecated overload that takes one, so
 * every path ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal with this layout's
 * id. A concrete subclass finds the views and passes them to the protected constructor.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.familyguard.member.R;
import com.oplus.timeusage.view.ChartMarkXView;
import com.oplus.timeusage.view.UsageChartView;

public abstract class MemberDetailAppUsageCardContentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout memberUsageOuter;

  @NonNull
  public final UsageChartView usageChartView;

  @NonNull
  public final ChartMarkXView usageChartXMarks;

  @NonNull
  public final TextView usageChartYMarkMax;

  @NonNull
  public final TextView usageChartYMarkMedian;

  @NonNull
  public final TextView usageChartYMarkMin;

  @NonNull
  public final FrameLayout usageChartYMarks;

  /**
   * A subclass supplies every view already located in the inflated tree; _localFieldCount goes
   * straight to the base class, and the final fields keep these references for the binding's whole
   * life.
   */
  protected MemberDetailAppUsageCardContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout memberUsageOuter, UsageChartView usageChartView,
      ChartMarkXView usageChartXMarks, TextView usageChartYMarkMax, TextView usageChartYMarkMedian,
      TextView usageChartYMarkMin, FrameLayout usageChartYMarks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberUsageOuter = memberUsageOuter;
    this.usageChartView = usageChartView;
    this.usageChartXMarks = usageChartXMarks;
    this.usageChartYMarkMax = usageChartYMarkMax;
    this.usageChartYMarkMedian = usageChartYMarkMedian;
    this.usageChartYMarkMin = usageChartYMarkMin;
    this.usageChartYMarks = usageChartYMarks;
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new one, using the default
   * component.
   */
  public static MemberDetailAppUsageCardContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberDetailAppUsageCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters and the tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MemberDetailAppUsageCardContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the binding resolved for the view belongs to this layout, which the
    // layout id argument selects.
    return (MemberDetailAppUsageCardContentBinding)bind(component, view, R.layout.member_detail_app_usage_card_content);
  }

  @Deprecated
  @NonNull
  public static MemberDetailAppUsageCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MemberDetailAppUsageCardContentBinding)inflateInternal(inflater, R.layout.member_detail_app_usage_card_content, root, attachToRoot, component);
  }

  @NonNull
  public static MemberDetailAppUsageCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberDetailAppUsageCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is inflated detached and without parent layout
    // parameters.
    return (MemberDetailAppUsageCardContentBinding)inflateInternal(inflater, R.layout.member_detail_app_usage_card_content, null, false, component);
  }
}
