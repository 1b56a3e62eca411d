/*
 * Exposes the eight views with ids in layout_usage_chart_with_mark as final fields. They are a
 * button, a FrameLayout, a ViewPager2, an x-mark view, a LinearLayout and three text views named
 * for the max, median and min y marks. Every static bind and inflate method leads to one of the
 * deprecated overloads, which pass the layout id to ViewDataBinding and cast the result. The
 * shorter forms supply DataBindingUtil's default component.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.coloros.timemanagement.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.coloros.timemanagement.view.NoDefStyleAttrButton;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.oplus.timeusage.view.ChartMarkXView;

/**
 * Holds one final field per view with an id in layout_usage_chart_with_mark. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class LayoutUsageChartWithMarkBinding extends ViewDataBinding {
  @NonNull
  public final COUIViewPager2 chartViewPager;

  @NonNull
  public final FrameLayout usageChart;

  @NonNull
  public final ChartMarkXView usageChartXMarks;

  @NonNull
  public final LinearLayout usageChartYMarkLayout;

  @NonNull
  public final TextView usageChartYMarkMax;

  @NonNull
  public final TextView usageChartYMarkMedian;

  @NonNull
  public final TextView usageChartYMarkMin;

  @NonNull
  public final NoDefStyleAttrButton usageTodayCard;

  /**
   * Parameters follow the alphabetical order of the field names, not the slot order, so the
   * subclass must pick each view from its own slot when calling this.
   */
  protected LayoutUsageChartWithMarkBinding(Object _bindingComponent, View _root, int _localFieldCount, COUIViewPager2 chartViewPager, FrameLayout usageChart, ChartMarkXView usageChartXMarks, LinearLayout usageChartYMarkLayout, TextView usageChartYMarkMax, TextView usageChartYMarkMedian, TextView usageChartYMarkMin, NoDefStyleAttrButton usageTodayCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartViewPager = chartViewPager;
    this.usageChart = usageChart;
    this.usageChartXMarks = usageChartXMarks;
    this.usageChartYMarkLayout = usageChartYMarkLayout;
    this.usageChartYMarkMax = usageChartYMarkMax;
    this.usageChartYMarkMedian = usageChartYMarkMedian;
    this.usageChartYMarkMin = usageChartYMarkMin;
    this.usageTodayCard = usageTodayCard;
  }

  /**
   * Binds a view that was inflated elsewhere, using the default component.
   */
  public static LayoutUsageChartWithMarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUsageChartWithMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutUsageChartWithMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutUsageChartWithMarkBinding bind(@NonNull View view, @Nullable Object component) {
    // Each bind form ends here; the layout id is what tells ViewDataBinding which binding to
    // build.
    return (LayoutUsageChartWithMarkBinding)bind(component, view, R.layout.layout_usage_chart_with_mark);
  }

  @Deprecated
  @NonNull
  public static LayoutUsageChartWithMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inflate forms end here; inflateInternal inflates the layout and returns its binding,
    // cast to this type.
    return (LayoutUsageChartWithMarkBinding)inflateInternal(inflater, R.layout.layout_usage_chart_with_mark, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutUsageChartWithMarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (LayoutUsageChartWithMarkBinding)inflateInternal(inflater, R.layout.layout_usage_chart_with_mark, null, false, component);
  }
}
