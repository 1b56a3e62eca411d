/*
 * Gives typed access to the views of layout_recycler_bottombar: a mask view, a recycler list, a
 * search bar, a toolbar and the binding of an included search result panel. Every static bind and
 * inflate method ends in one of the deprecated overloads, which hand the layout id to
 * ViewDataBinding and cast the binding it returns. The shorter forms only add DataBindingUtil's
 * default component. The constructor is protected, so instances come only from a subclass that has
 * already looked the views up.
 */
package com.coloros.timemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.COUIRecyclerView;
import com.coloros.timemanagement.R;
import com.coloros.timemanagement.databinding.SearchResultPanelBinding;
import com.coui.appcompat.searchview.COUISearchViewAnimate;
import com.coui.appcompat.toolbar.COUIToolbar;

/**
 * Holds one final field per view with an id in layout_recycler_bottombar. The fields are filled once in the
 * constructor and never reassigned.
 */
public abstract class LayoutRecyclerBottombarBinding extends ViewDataBinding {
  @NonNull
  public final View maskView;

  @NonNull
  public final COUIRecyclerView recyclerView;

  /**
   * Not a view but the nested binding of the included panel, so the panel's own views are reached
   * through this field.
   */
  @NonNull
  public final SearchResultPanelBinding resultLayout;

  @NonNull
  public final COUISearchViewAnimate searchBar;

  @NonNull
  public final COUIToolbar toolbar;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0, as nothing in this
   * layout is observed.
   */
  protected LayoutRecyclerBottombarBinding(Object _bindingComponent, View _root, int _localFieldCount, View maskView, COUIRecyclerView recyclerView, SearchResultPanelBinding resultLayout, COUISearchViewAnimate searchBar, COUIToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.maskView = maskView;
    this.recyclerView = recyclerView;
    this.resultLayout = resultLayout;
    this.searchBar = searchBar;
    this.toolbar = toolbar;
  }

  /**
   * Attaches to a view already inflated from this layout, using the default component.
   */
  public static LayoutRecyclerBottombarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRecyclerBottombarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRecyclerBottombarBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in the overload that passes no parent and false for attaching, so the caller adds the
    // root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecyclerBottombarBinding bind(@NonNull View view, @Nullable Object component) {
    // Both bind forms end here; the layout id tells ViewDataBinding which binding to build for the
    // view.
    return (LayoutRecyclerBottombarBinding)bind(component, view, R.layout.layout_recycler_bottombar);
  }

  @Deprecated
  @NonNull
  public static LayoutRecyclerBottombarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (LayoutRecyclerBottombarBinding)inflateInternal(inflater, R.layout.layout_recycler_bottombar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutRecyclerBottombarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (LayoutRecyclerBottombarBinding)inflateInternal(inflater, R.layout.layout_recycler_bottombar, null, false, component);
  }
}
