/*
 * Binds the activity_child_guardian_consent layout, which holds a CoordinatorLayout root, an
 * included app bar wrapped in its own CommonAppbarLayoutBinding, a ScrollView and TextViews for
 * titles, body parts, a special note and company details. inflate creates the views and hands the
 * root to bind. bind looks up each child in a fixed order and builds the binding only when all of
 * them are present. The first absent id stops the lookups and is reported in a
 * NullPointerException, so a layout with several missing views reports them one at a time.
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

public final class ActivityChildGuardianConsentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CommonAppbarLayoutBinding include;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvCompanyInfoAddress;

  @NonNull
  public final TextView tvCompanyInfoName;

  @NonNull
  public final TextView tvCompanyInfoPostCode;

  @NonNull
  public final TextView tvContentPreface;

  @NonNull
  public final TextView tvContentTime;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvPartOneContent1;

  @NonNull
  public final TextView tvPartOneContent2;

  @NonNull
  public final TextView tvPartOneContent3;

  @NonNull
  public final TextView tvPartOneContent4;

  @NonNull
  public final TextView tvPartOneTitle1;

  @NonNull
  public final TextView tvPartOneTitle2;

  @NonNull
  public final TextView tvPartOneTitle3;

  @NonNull
  public final TextView tvPartOneTitle4;

  @NonNull
  public final TextView tvPartThreeContent1;

  @NonNull
  public final TextView tvPartThreeTitle1;

  @NonNull
  public final TextView tvPartTwoContent2;

  @NonNull
  public final TextView tvPartTwoContent3;

  @NonNull
  public final TextView tvPartTwoTitle1;

  @NonNull
  public final TextView tvPartTwoTitle2;

  @NonNull
  public final TextView tvPartTwoTitle3;

  @NonNull
  public final TextView tvSpecialNoteContent;

  @NonNull
  public final TextView tvSpecialNoteTitle;

  /**
   * Only bind calls this constructor, after every argument has passed its null check, which is
   * what lets the fields be marked NonNull.
   */
  private ActivityChildGuardianConsentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CommonAppbarLayoutBinding include, @NonNull ScrollView scrollView,
      @NonNull TextView tvCompanyInfoAddress, @NonNull TextView tvCompanyInfoName,
      @NonNull TextView tvCompanyInfoPostCode, @NonNull TextView tvContentPreface,
      @NonNull TextView tvContentTime, @NonNull TextView tvContentTitle,
      @NonNull TextView tvPartOneContent1, @NonNull TextView tvPartOneContent2,
      @NonNull TextView tvPartOneContent3, @NonNull TextView tvPartOneContent4,
      @NonNull TextView tvPartOneTitle1, @NonNull TextView tvPartOneTitle2,
      @NonNull TextView tvPartOneTitle3, @NonNull TextView tvPartOneTitle4,
      @NonNull TextView tvPartThreeContent1, @NonNull TextView tvPartThreeTitle1,
      @NonNull TextView tvPartTwoContent2, @NonNull TextView tvPartTwoContent3,
      @NonNull TextView tvPartTwoTitle1, @NonNull TextView tvPartTwoTitle2,
      @NonNull TextView tvPartTwoTitle3, @NonNull TextView tvSpecialNoteContent,
      @NonNull TextView tvSpecialNoteTitle) {
    this.rootView = rootView;
    this.include = include;
    this.scrollView = scrollView;
    this.tvCompanyInfoAddress = tvCompanyInfoAddress;
    this.tvCompanyInfoName = tvCompanyInfoName;
    this.tvCompanyInfoPostCode = tvCompanyInfoPostCode;
    this.tvContentPreface = tvContentPreface;
    this.tvContentTime = tvContentTime;
    this.tvContentTitle = tvContentTitle;
    this.tvPartOneContent1 = tvPartOneContent1;
    this.tvPartOneContent2 = tvPartOneContent2;
    this.tvPartOneContent3 = tvPartOneContent3;
    this.tvPartOneContent4 = tvPartOneContent4;
    this.tvPartOneTitle1 = tvPartOneTitle1;
    this.tvPartOneTitle2 = tvPartOneTitle2;
    this.tvPartOneTitle3 = tvPartOneTitle3;
    this.tvPartOneTitle4 = tvPartOneTitle4;
    this.tvPartThreeContent1 = tvPartThreeContent1;
    this.tvPartThreeTitle1 = tvPartThreeTitle1;
    this.tvPartTwoContent2 = tvPartTwoContent2;
    this.tvPartTwoContent3 = tvPartTwoContent3;
    this.tvPartTwoTitle1 = tvPartTwoTitle1;
    this.tvPartTwoTitle2 = tvPartTwoTitle2;
    this.tvPartTwoTitle3 = tvPartTwoTitle3;
    this.tvSpecialNoteContent = tvSpecialNoteContent;
    this.tvSpecialNoteTitle = tvSpecialNoteTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout cast in bind; the root has no separate lookup.
    return rootView;
  }

  @NonNull
  public static ActivityChildGuardianConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildGuardianConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; attaching is done by addView below only when asked,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_child_guardian_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildGuardianConsentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the failed id, which skips
    // the return and reaches the throw below.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before the remaining lookups, so a
      // failure further down throws and this nested binding is never returned.
      CommonAppbarLayoutBinding binding_include = CommonAppbarLayoutBinding.bind(include);

      // The order of lookups decides which id is reported: if both scrollView and
      // tv_special_note_title are missing, the message names scrollView because it is checked
      // first.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The company detail lookups follow address, name, post code, which differs from the order
      // the fields are declared in; only lookup order affects which missing view is reported.
      id = R.id.tv_company_info_address;
      TextView tvCompanyInfoAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyInfoAddress == null) {
        break missingId;
      }

      id = R.id.tv_company_info_name;
      TextView tvCompanyInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyInfoName == null) {
        break missingId;
      }

      id = R.id.tv_company_info_post_code;
      TextView tvCompanyInfoPostCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyInfoPostCode == null) {
        break missingId;
      }

      // Each heading lookup first assigns id, then searches, so a null result leaves the matching
      // resource id ready for the message.
      id = R.id.tv_content_preface;
      TextView tvContentPreface = ViewBindings.findChildViewById(rootView, id);
      if (tvContentPreface == null) {
        break missingId;
      }

      id = R.id.tv_content_time;
      TextView tvContentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTime == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      // Part one is checked as four content views followed by four titles, so a missing content
      // view is reported before any missing title.
      id = R.id.tv_part_one_content_1;
      TextView tvPartOneContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartOneContent1 == null) {
        break missingId;
      }

      id = R.id.tv_part_one_content_2;
      TextView tvPartOneContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartOneContent2 == null) {
        break missingId;
      }

      id = R.id.tv_part_one_content_3;
      TextView tvPartOneContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartOneContent3 == null) {
        break missingId;
      }

      id = R.id.tv_part_one_content_4;
      TextView tvPartOneContent4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartOneContent4 == null) {
        break missingId;
      }

      id = R.id.tv_part_one_title_1;
      TextView tvPartOneTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartOneTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_part_one_title_2;
      TextView tvPartOneTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartOneTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_part_one_title_3;
      TextView tvPartOneTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartOneTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_part_one_title_4;
      TextView tvPartOneTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartOneTitle4 == null) {
        break missingId;
      }

      // Part three has a single content and title pair, content checked first.
      id = R.id.tv_part_three_content_1;
      TextView tvPartThreeContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartThreeContent1 == null) {
        break missingId;
      }

      id = R.id.tv_part_three_title_1;
      TextView tvPartThreeTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartThreeTitle1 == null) {
        break missingId;
      }

      // Part two is checked content views first, then its three titles, the same pattern as part
      // one.
      id = R.id.tv_part_two_content_2;
      TextView tvPartTwoContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartTwoContent2 == null) {
        break missingId;
      }

      id = R.id.tv_part_two_content_3;
      TextView tvPartTwoContent3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartTwoContent3 == null) {
        break missingId;
      }

      id = R.id.tv_part_two_title_1;
      TextView tvPartTwoTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartTwoTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_part_two_title_2;
      TextView tvPartTwoTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartTwoTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_part_two_title_3;
      TextView tvPartTwoTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPartTwoTitle3 == null) {
        break missingId;
      }

      // The special note pair is checked last, so it is reported only when every earlier view is
      // present.
      id = R.id.tv_special_note_content;
      TextView tvSpecialNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialNoteContent == null) {
        break missingId;
      }

      id = R.id.tv_special_note_title;
      TextView tvSpecialNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialNoteTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to CoordinatorLayout here,
      // which throws ClassCastException if the layout root is another type.
      return new ActivityChildGuardianConsentBinding((CoordinatorLayout) rootView, binding_include,
          scrollView, tvCompanyInfoAddress, tvCompanyInfoName, tvCompanyInfoPostCode,
          tvContentPreface, tvContentTime, tvContentTitle, tvPartOneContent1, tvPartOneContent2,
          tvPartOneContent3, tvPartOneContent4, tvPartOneTitle1, tvPartOneTitle2, tvPartOneTitle3,
          tvPartOneTitle4, tvPartThreeContent1, tvPartThreeTitle1, tvPartTwoContent2,
          tvPartTwoContent3, tvPartTwoTitle1, tvPartTwoTitle2, tvPartTwoTitle3,
          tvSpecialNoteContent, tvSpecialNoteTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, so
    // the exception names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
