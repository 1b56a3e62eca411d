/*
 * Binds the activity_user_service_agreeement layout to typed fields: a CoordinatorLayout root with
 * an included app bar, a ScrollView and fifteen text views. inflate creates the tree and passes it
 * to bind. bind finds each required child by id, wraps the include in a CommonAppbarLayoutBinding,
 * and throws a NullPointerException naming the first missing id. A returned binding therefore
 * holds a non-null reference in every field.
 */
package com.heytap.familyguard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.familyguard.R;
import com.heytap.familyguard.common.databinding.CommonAppbarLayoutBinding;

public final class ActivityUserServiceAgreeementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding for the included app bar. It is built by CommonAppbarLayoutBinding.bind from
   * the include's root rather than stored as a plain View, and the included layout's views are
   * reached through it.
   */
  @NonNull
  public final CommonAppbarLayoutBinding include;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The numbered content fields are declared and bound in text order of their names, so
   * tvContent10 through tvContent13 come before tvContent2.
   */
  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent10;

  @NonNull
  public final TextView tvContent11;

  @NonNull
  public final TextView tvContent12;

  @NonNull
  public final TextView tvContent13;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvContent3;

  @NonNull
  public final TextView tvContent4;

  @NonNull
  public final TextView tvContent5;

  @NonNull
  public final TextView tvContent6;

  @NonNull
  public final TextView tvContent7;

  @NonNull
  public final TextView tvContent8;

  @NonNull
  public final TextView tvContent9;

  @NonNull
  public final TextView tvContentPreface;

  @NonNull
  public final TextView tvContentTitle;

  private ActivityUserServiceAgreeementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CommonAppbarLayoutBinding include, @NonNull ScrollView scrollView,
      @NonNull TextView tvContent1, @NonNull TextView tvContent10, @NonNull TextView tvContent11,
      @NonNull TextView tvContent12, @NonNull TextView tvContent13, @NonNull TextView tvContent2,
      @NonNull TextView tvContent3, @NonNull TextView tvContent4, @NonNull TextView tvContent5,
      @NonNull TextView tvContent6, @NonNull TextView tvContent7, @NonNull TextView tvContent8,
      @NonNull TextView tvContent9, @NonNull TextView tvContentPreface,
      @NonNull TextView tvContentTitle) {
    this.rootView = rootView;
    this.include = include;
    this.scrollView = scrollView;
    this.tvContent1 = tvContent1;
    this.tvContent10 = tvContent10;
    this.tvContent11 = tvContent11;
    this.tvContent12 = tvContent12;
    this.tvContent13 = tvContent13;
    this.tvContent2 = tvContent2;
    this.tvContent3 = tvContent3;
    this.tvContent4 = tvContent4;
    this.tvContent5 = tvContent5;
    this.tvContent6 = tvContent6;
    this.tvContent7 = tvContent7;
    this.tvContent8 = tvContent8;
    this.tvContent9 = tvContent9;
    this.tvContentPreface = tvContentPreface;
    this.tvContentTitle = tvContentTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserServiceAgreeementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserServiceAgreeementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: parent supplies layout params, and attachment happens
    // only through the addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_service_agreeement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserServiceAgreeementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is recorded before each lookup, so breaking out leaves id pointing at the absent view,
    // which the code after the block turns into the error.
    missingId: {
      id = R.id.include;
      // The include is found as a plain View and then handed to CommonAppbarLayoutBinding.bind,
      // which wraps it for the include field.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is built before the ScrollView lookup, so an exception thrown inside
      // CommonAppbarLayoutBinding.bind surfaces before the rest of this layout's views are
      // checked.
      CommonAppbarLayoutBinding binding_include = CommonAppbarLayoutBinding.bind(include);

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_content_1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      // Lookup order follows the name order, not the number. If tv_content_2 and tv_content_10 are
      // both missing, tv_content_10 is checked first and its id is the one reported.
      id = R.id.tv_content_10;
      TextView tvContent10 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent10 == null) {
        break missingId;
      }

      id = R.id.tv_content_11;
      TextView tvContent11 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent11 == null) {
        break missingId;
      }

      id = R.id.tv_content_12;
      TextView tvContent12 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent12 == null) {
        break missingId;
      }

      id = R.id.tv_content_13;
      TextView tvContent13 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent13 == null) {
        break missingId;
      }

      id = R.id.tv_content_2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_content_3;
      TextView tvContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent3 == null) {
        break missingId;
      }

      id = R.id.tv_content_4;
      TextView tvContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent4 == null) {
        break missingId;
      }

      id = R.id.tv_content_5;
      TextView tvContent5 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent5 == null) {
        break missingId;
      }

      id = R.id.tv_content_6;
      TextView tvContent6 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent6 == null) {
        break missingId;
      }

      id = R.id.tv_content_7;
      TextView tvContent7 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent7 == null) {
        break missingId;
      }

      id = R.id.tv_content_8;
      TextView tvContent8 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent8 == null) {
        break missingId;
      }

      id = R.id.tv_content_9;
      TextView tvContent9 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent9 == null) {
        break missingId;
      }

      // The preface and title come last, so a missing preface is reported only after all thirteen
      // numbered views were found.
      id = R.id.tv_content_preface;
      TextView tvContentPreface = ViewBindings.findChildViewById(rootView, id);
      if (tvContentPreface == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root is cast to CoordinatorLayout
      // here, so a layout with another root type fails with ClassCastException.
      return new ActivityUserServiceAgreeementBinding((CoordinatorLayout) rootView, binding_include,
          scrollView, tvContent1, tvContent10, tvContent11, tvContent12, tvContent13, tvContent2,
          tvContent3, tvContent4, tvContent5, tvContent6, tvContent7, tvContent8, tvContent9,
          tvContentPreface, tvContentTitle);
    }
    // getResourceName gives the package:type/entry form of the stored id, for example one ending
    // in id/tv_content_10 in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
