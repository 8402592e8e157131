/*
 * Binds the item_native_survey layout: a CardView root and thirteen required children. These
 * include a custom InterestIndicator, six TextViews, two ImageViews, two LinearLayouts, a
 * FrameLayout and a RelativeLayout. The inflate overloads inflate the layout and hand the root to
 * bind, which looks each child up in turn and stops at the first absent one. Only when all
 * thirteen are found does bind call the constructor, so every public field is non-null on any
 * binding that exists.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.InterestIndicator;

public final class ItemNativeSurveyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bestMatch;

  /**
   * A custom view type. bind checks only that a view with this id exists under the root and casts
   * it to InterestIndicator.
   */
  @NonNull
  public final InterestIndicator interestIndicator;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final TextView originalValueText;

  @NonNull
  public final TextView salePercentText;

  @NonNull
  public final LinearLayout saleStateView;

  @NonNull
  public final TextView surveyRatingCircle;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout viewInside;

  @NonNull
  public final FrameLayout viewOutside;

  @NonNull
  public final RelativeLayout whatsThis;

  /**
   * The parameters are ordered by field name, and the call in bind passes them in the same order.
   * Many share a type, six of them TextView, so a reordering in one place but not the other would
   * compile and silently bind fields to the wrong views.
   */
  private ItemNativeSurveyBinding(@NonNull CardView rootView, @NonNull TextView bestMatch,
      @NonNull InterestIndicator interestIndicator, @NonNull ImageView ivQuestion,
      @NonNull TextView originalValueText, @NonNull TextView salePercentText,
      @NonNull LinearLayout saleStateView, @NonNull TextView surveyRatingCircle,
      @NonNull TextView timeText, @NonNull ImageView triangle, @NonNull TextView valueText,
      @NonNull LinearLayout viewInside, @NonNull FrameLayout viewOutside,
      @NonNull RelativeLayout whatsThis) {
    this.rootView = rootView;
    this.bestMatch = bestMatch;
    this.interestIndicator = interestIndicator;
    this.ivQuestion = ivQuestion;
    this.originalValueText = originalValueText;
    this.salePercentText = salePercentText;
    this.saleStateView = saleStateView;
    this.surveyRatingCircle = surveyRatingCircle;
    this.timeText = timeText;
    this.triangle = triangle;
    this.valueText = valueText;
    this.viewInside = viewInside;
    this.viewOutside = viewOutside;
    this.whatsThis = whatsThis;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNativeSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so the card gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNativeSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card root is returned even when a parent is given; the branch
    // below performs the attach.
    View root = inflater.inflate(R.layout.item_native_survey, parent, false);
    // Needs a non-null parent when true, because addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNativeSurveyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups go in field-name order, from bestMatch through whatsThis. If, say, timeText and
    // triangle are both absent, the first six lookups succeed and the break happens with id set to
    // R.id.timeText, so only that one is reported.
    missingId: {
      id = R.id.bestMatch;
      TextView bestMatch = ViewBindings.findChildViewById(rootView, id);
      if (bestMatch == null) {
        break missingId;
      }

      // The resource id is interest_indicator with an underscore, while the field is
      // interestIndicator. Renaming it in the layout changes this resource constant, not the field
      // name.
      id = R.id.interest_indicator;
      InterestIndicator interestIndicator = ViewBindings.findChildViewById(rootView, id);
      if (interestIndicator == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.originalValueText;
      TextView originalValueText = ViewBindings.findChildViewById(rootView, id);
      if (originalValueText == null) {
        break missingId;
      }

      id = R.id.salePercentText;
      TextView salePercentText = ViewBindings.findChildViewById(rootView, id);
      if (salePercentText == null) {
        break missingId;
      }

      // saleStateView is a LinearLayout, unlike the sale text fields around it, so a layout change
      // to its view type must be matched here.
      id = R.id.saleStateView;
      LinearLayout saleStateView = ViewBindings.findChildViewById(rootView, id);
      if (saleStateView == null) {
        break missingId;
      }

      id = R.id.surveyRatingCircle;
      TextView surveyRatingCircle = ViewBindings.findChildViewById(rootView, id);
      if (surveyRatingCircle == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.viewInside;
      LinearLayout viewInside = ViewBindings.findChildViewById(rootView, id);
      if (viewInside == null) {
        break missingId;
      }

      // viewOutside is a FrameLayout while viewInside is a LinearLayout. Each lookup's type comes
      // from its variable and is cast unchecked.
      id = R.id.viewOutside;
      FrameLayout viewOutside = ViewBindings.findChildViewById(rootView, id);
      if (viewOutside == null) {
        break missingId;
      }

      id = R.id.whatsThis;
      RelativeLayout whatsThis = ViewBindings.findChildViewById(rootView, id);
      if (whatsThis == null) {
        break missingId;
      }

      // The root must be a CardView for this cast. The thirteen found views are passed in
      // constructor order.
      return new ItemNativeSurveyBinding((CardView) rootView, bestMatch, interestIndicator,
          ivQuestion, originalValueText, salePercentText, saleStateView, surveyRatingCircle,
          timeText, triangle, valueText, viewInside, viewOutside, whatsThis);
    }
    // Reached only via a break, so id names the first absent child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
