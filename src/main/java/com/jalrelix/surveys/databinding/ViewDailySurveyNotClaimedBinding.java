/*
 * Inflates or wraps the view_daily_survey_not_claimed layout and exposes nine of its child views
 * as typed public fields, with the RelativeLayout root kept private behind getRoot. Both inflate
 * overloads end in bind. bind looks up each child by resource id in a fixed order. It either
 * builds the binding with every view found or throws at the first one that is absent. All fields
 * are resolved before the constructor runs, so an existing instance never holds a null view.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.ShadowLayout;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

/**
 * Fields are final and set only by the private constructor, which only bind calls, so a binding
 * keeps the same view references for its whole life.
 */
public final class ViewDailySurveyNotClaimedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actualAmountText;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final TextView btnClaimed;

  @NonNull
  public final TransitionButton btnStartSurvey;

  /**
   * This is a child found by id, not the private rootView. Despite its name, getRoot does not
   * return it.
   */
  @NonNull
  public final ShadowLayout dailySurveyRootView;

  @NonNull
  public final TextView discountedAmountText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ConstraintLayout ratingAndDuration;

  @NonNull
  public final LinearLayout surveyValue;

  private ViewDailySurveyNotClaimedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actualAmountText, @NonNull TextView bonusText,
      @NonNull TextView btnClaimed, @NonNull TransitionButton btnStartSurvey,
      @NonNull ShadowLayout dailySurveyRootView, @NonNull TextView discountedAmountText,
      @NonNull TextView durationText, @NonNull ConstraintLayout ratingAndDuration,
      @NonNull LinearLayout surveyValue) {
    this.rootView = rootView;
    this.actualAmountText = actualAmountText;
    this.bonusText = bonusText;
    this.btnClaimed = btnClaimed;
    this.btnStartSurvey = btnStartSurvey;
    this.dailySurveyRootView = dailySurveyRootView;
    this.discountedAmountText = discountedAmountText;
    this.durationText = durationText;
    this.ratingAndDuration = ratingAndDuration;
    this.surveyValue = surveyValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailySurveyNotClaimedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailySurveyNotClaimedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root and uses parent
    // only to build its layout params. Attaching is done by hand below, so bind always receives
    // the inflated root. When attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.view_daily_survey_not_claimed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailySurveyNotClaimedBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.actualAmountText;
      TextView actualAmountText = ViewBindings.findChildViewById(rootView, id);
      if (actualAmountText == null) {
        break missingId;
      }

      id = R.id.bonusText;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.btn_claimed;
      TextView btnClaimed = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimed == null) {
        break missingId;
      }

      id = R.id.btn_start_survey;
      TransitionButton btnStartSurvey = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSurvey == null) {
        break missingId;
      }

      id = R.id.dailySurveyRootView;
      ShadowLayout dailySurveyRootView = ViewBindings.findChildViewById(rootView, id);
      if (dailySurveyRootView == null) {
        break missingId;
      }

      id = R.id.discountedAmountText;
      TextView discountedAmountText = ViewBindings.findChildViewById(rootView, id);
      if (discountedAmountText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.rating_and_duration;
      ConstraintLayout ratingAndDuration = ViewBindings.findChildViewById(rootView, id);
      if (ratingAndDuration == null) {
        break missingId;
      }

      id = R.id.survey_value;
      LinearLayout surveyValue = ViewBindings.findChildViewById(rootView, id);
      if (surveyValue == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout; any other root type fails at this cast with
      // ClassCastException instead of the missing-view error.
      return new ViewDailySurveyNotClaimedBinding((RelativeLayout) rootView, actualAmountText,
          bonusText, btnClaimed, btnStartSurvey, dailySurveyRootView, discountedAmountText,
          durationText, ratingAndDuration, surveyValue);
    }
    // Example: if only btn_claimed is absent, id still holds R.id.btn_claimed, so the message ends
    // with that id's full name of the form package:id/btn_claimed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
