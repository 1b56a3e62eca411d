/*
 * Binds the sort screen layout, whose root is a ConstraintLayout, to typed final references for
 * twelve of its views. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up every view by id in a fixed order, then either builds the binding through the private
 * constructor or throws as soon as one view is absent. The references are set once at bind time
 * and never change, so the binding keeps no other state.
 */
package com.heytap.familyguard.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.familyguard.common.widget.ReboundScrollView;
import com.heytap.familyguard.member.R;
import com.oplus.anim.EffectiveAnimationView;

public final class FragmentMemberDataSortBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as the narrower ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final COUIRecyclerView dataHideRecyclerView;

  @NonNull
  public final COUIRecyclerView dataShowRecyclerView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final EffectiveAnimationView eav;

  @NonNull
  public final LinearLayout llDataHideCardBg;

  @NonNull
  public final LinearLayout llDataShowCardBg;

  @NonNull
  public final LinearLayout llGuides;

  @NonNull
  public final ReboundScrollView reboundScrollView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvdataHideNoDatatips;

  @NonNull
  public final AppCompatTextView tvdataShowNoDatatips;

  /**
   * Only bind calls this, and only after every argument has been found non-null, so each public
   * field is safe to use without null checks.
   */
  private FragmentMemberDataSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull COUIRecyclerView dataHideRecyclerView,
      @NonNull COUIRecyclerView dataShowRecyclerView, @NonNull View dividerLine,
      @NonNull EffectiveAnimationView eav, @NonNull LinearLayout llDataHideCardBg,
      @NonNull LinearLayout llDataShowCardBg, @NonNull LinearLayout llGuides,
      @NonNull ReboundScrollView reboundScrollView, @NonNull COUIToolbar toolbar,
      @NonNull AppCompatTextView tvdataHideNoDatatips,
      @NonNull AppCompatTextView tvdataShowNoDatatips) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.dataHideRecyclerView = dataHideRecyclerView;
    this.dataShowRecyclerView = dataShowRecyclerView;
    this.dividerLine = dividerLine;
    this.eav = eav;
    this.llDataHideCardBg = llDataHideCardBg;
    this.llDataShowCardBg = llDataShowCardBg;
    this.llGuides = llGuides;
    this.reboundScrollView = reboundScrollView;
    this.toolbar = toolbar;
    this.tvdataHideNoDatatips = tvdataHideNoDatatips;
    this.tvdataShowNoDatatips = tvdataShowNoDatatips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberDataSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes in the XML get no LayoutParams
    // until a caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberDataSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build LayoutParams from the parent while
    // still returning the layout's own root; with true it would return the parent, and bind would
    // then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_member_data_sort, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberDataSortBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Lookups run in declaration order, so if both the toolbar and a text view were absent, only
    // the toolbar's id would be reported.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches; the result is cast to the declared type, so a view
      // of another class throws ClassCastException here.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.dataHideRecyclerView;
      COUIRecyclerView dataHideRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dataHideRecyclerView == null) {
        break missingId;
      }

      id = R.id.dataShowRecyclerView;
      COUIRecyclerView dataShowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dataShowRecyclerView == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.eav;
      EffectiveAnimationView eav = ViewBindings.findChildViewById(rootView, id);
      if (eav == null) {
        break missingId;
      }

      id = R.id.llDataHideCardBg;
      LinearLayout llDataHideCardBg = ViewBindings.findChildViewById(rootView, id);
      if (llDataHideCardBg == null) {
        break missingId;
      }

      id = R.id.llDataShowCardBg;
      LinearLayout llDataShowCardBg = ViewBindings.findChildViewById(rootView, id);
      if (llDataShowCardBg == null) {
        break missingId;
      }

      id = R.id.ll_guides;
      LinearLayout llGuides = ViewBindings.findChildViewById(rootView, id);
      if (llGuides == null) {
        break missingId;
      }

      id = R.id.rebound_scroll_view;
      ReboundScrollView reboundScrollView = ViewBindings.findChildViewById(rootView, id);
      if (reboundScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvdataHideNoDatatips;
      AppCompatTextView tvdataHideNoDatatips = ViewBindings.findChildViewById(rootView, id);
      if (tvdataHideNoDatatips == null) {
        break missingId;
      }

      id = R.id.tvdataShowNoDatatips;
      AppCompatTextView tvdataShowNoDatatips = ViewBindings.findChildViewById(rootView, id);
      if (tvdataShowNoDatatips == null) {
        break missingId;
      }

      // Casting assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentMemberDataSortBinding((ConstraintLayout) rootView, appBarLayout,
          dataHideRecyclerView, dataShowRecyclerView, dividerLine, eav, llDataHideCardBg,
          llDataShowCardBg, llGuides, reboundScrollView, toolbar, tvdataHideNoDatatips,
          tvdataShowNoDatatips);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing toolbar
    // is reported with a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
