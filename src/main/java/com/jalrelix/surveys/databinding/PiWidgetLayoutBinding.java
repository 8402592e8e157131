/*
 * Binds the views of the pi_widget_layout layout to typed fields, so callers reach its three
 * reward groups (daily login, daily survey, surveys) without repeated lookups. An instance comes
 * either from inflate, which builds the view tree and hands its root to bind, or from bind on a
 * tree that already exists. bind looks up each required child by id in a fixed order and creates
 * the binding only when every one is found; otherwise it throws. A binding holds nothing but the
 * final view references taken at bind time.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.jalrelix.surveys.R;

/**
 * Every public field is final and set once in the constructor, so a binding stays tied to the one
 * view tree it was made from; a new tree needs a new call to bind.
 */
public final class PiWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child lookup: bind assigns the root view itself here, so piClickable and getRoot()
   * return the same RelativeLayout object.
   */
  @NonNull
  public final RelativeLayout piClickable;

  /**
   * The three groups share one shape of five views each: a circle RelativeLayout, an expanded
   * LinearLayout, an icon, a CircularProgressBar and a reward TextView.
   */
  @NonNull
  public final RelativeLayout piDailyLoginCircle;

  @NonNull
  public final LinearLayout piDailyLoginExp;

  @NonNull
  public final ImageView piDailyLoginIcon;

  @NonNull
  public final CircularProgressBar piDailyLoginPb;

  @NonNull
  public final TextView piDailyLoginRewardText;

  @NonNull
  public final RelativeLayout piDailySurveyCircle;

  @NonNull
  public final LinearLayout piDailySurveyExp;

  @NonNull
  public final ImageView piDailySurveyIcon;

  @NonNull
  public final CircularProgressBar piDailySurveyPb;

  @NonNull
  public final TextView piDailySurveyRewardText;

  /**
   * Plain Views, bound without any narrower type, so only View methods are available on them.
   */
  @NonNull
  public final View piDivider1;

  @NonNull
  public final View piDivider2;

  @NonNull
  public final RelativeLayout piSurveysCircle;

  @NonNull
  public final LinearLayout piSurveysExp;

  @NonNull
  public final ImageView piSurveysIcon;

  @NonNull
  public final CircularProgressBar piSurveysPb;

  @NonNull
  public final TextView piSurveysRewardText;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after all 17
   * child lookups have succeeded.
   */
  private PiWidgetLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout piClickable,
      @NonNull RelativeLayout piDailyLoginCircle, @NonNull LinearLayout piDailyLoginExp,
      @NonNull ImageView piDailyLoginIcon, @NonNull CircularProgressBar piDailyLoginPb,
      @NonNull TextView piDailyLoginRewardText, @NonNull RelativeLayout piDailySurveyCircle,
      @NonNull LinearLayout piDailySurveyExp, @NonNull ImageView piDailySurveyIcon,
      @NonNull CircularProgressBar piDailySurveyPb, @NonNull TextView piDailySurveyRewardText,
      @NonNull View piDivider1, @NonNull View piDivider2, @NonNull RelativeLayout piSurveysCircle,
      @NonNull LinearLayout piSurveysExp, @NonNull ImageView piSurveysIcon,
      @NonNull CircularProgressBar piSurveysPb, @NonNull TextView piSurveysRewardText) {
    this.rootView = rootView;
    this.piClickable = piClickable;
    this.piDailyLoginCircle = piDailyLoginCircle;
    this.piDailyLoginExp = piDailyLoginExp;
    this.piDailyLoginIcon = piDailyLoginIcon;
    this.piDailyLoginPb = piDailyLoginPb;
    this.piDailyLoginRewardText = piDailyLoginRewardText;
    this.piDailySurveyCircle = piDailySurveyCircle;
    this.piDailySurveyExp = piDailySurveyExp;
    this.piDailySurveyIcon = piDailySurveyIcon;
    this.piDailySurveyPb = piDailySurveyPb;
    this.piDailySurveyRewardText = piDailySurveyRewardText;
    this.piDivider1 = piDivider1;
    this.piDivider2 = piDivider2;
    this.piSurveysCircle = piSurveysCircle;
    this.piSurveysExp = piSurveysExp;
    this.piSurveysIcon = piSurveysIcon;
    this.piSurveysPb = piSurveysPb;
    this.piSurveysRewardText = piSurveysRewardText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PiWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container; use the
    // three-argument form when the view will go into a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PiWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams from the layout's layout_ attributes,
    // while false keeps the returned view as the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.pi_widget_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PiWidgetLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // Each step sets id before its search, so when a break fires, id holds the resource id that
    // was not found. Checks stop at the first miss: if both piDailyLoginIcon and piSurveysPb are
    // absent, only piDailyLoginIcon is reported.
    missingId: {
      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout piClickable = (RelativeLayout) rootView;

      id = R.id.piDailyLoginCircle;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException instead of counting as missing.
      RelativeLayout piDailyLoginCircle = ViewBindings.findChildViewById(rootView, id);
      if (piDailyLoginCircle == null) {
        break missingId;
      }

      id = R.id.piDailyLoginExp;
      LinearLayout piDailyLoginExp = ViewBindings.findChildViewById(rootView, id);
      if (piDailyLoginExp == null) {
        break missingId;
      }

      id = R.id.piDailyLoginIcon;
      ImageView piDailyLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (piDailyLoginIcon == null) {
        break missingId;
      }

      id = R.id.piDailyLoginPb;
      CircularProgressBar piDailyLoginPb = ViewBindings.findChildViewById(rootView, id);
      if (piDailyLoginPb == null) {
        break missingId;
      }

      id = R.id.piDailyLoginRewardText;
      TextView piDailyLoginRewardText = ViewBindings.findChildViewById(rootView, id);
      if (piDailyLoginRewardText == null) {
        break missingId;
      }

      id = R.id.piDailySurveyCircle;
      RelativeLayout piDailySurveyCircle = ViewBindings.findChildViewById(rootView, id);
      if (piDailySurveyCircle == null) {
        break missingId;
      }

      id = R.id.piDailySurveyExp;
      LinearLayout piDailySurveyExp = ViewBindings.findChildViewById(rootView, id);
      if (piDailySurveyExp == null) {
        break missingId;
      }

      id = R.id.piDailySurveyIcon;
      ImageView piDailySurveyIcon = ViewBindings.findChildViewById(rootView, id);
      if (piDailySurveyIcon == null) {
        break missingId;
      }

      id = R.id.piDailySurveyPb;
      CircularProgressBar piDailySurveyPb = ViewBindings.findChildViewById(rootView, id);
      if (piDailySurveyPb == null) {
        break missingId;
      }

      id = R.id.piDailySurveyRewardText;
      TextView piDailySurveyRewardText = ViewBindings.findChildViewById(rootView, id);
      if (piDailySurveyRewardText == null) {
        break missingId;
      }

      id = R.id.piDivider1;
      View piDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (piDivider1 == null) {
        break missingId;
      }

      id = R.id.piDivider2;
      View piDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (piDivider2 == null) {
        break missingId;
      }

      id = R.id.piSurveysCircle;
      RelativeLayout piSurveysCircle = ViewBindings.findChildViewById(rootView, id);
      if (piSurveysCircle == null) {
        break missingId;
      }

      id = R.id.piSurveysExp;
      LinearLayout piSurveysExp = ViewBindings.findChildViewById(rootView, id);
      if (piSurveysExp == null) {
        break missingId;
      }

      id = R.id.piSurveysIcon;
      ImageView piSurveysIcon = ViewBindings.findChildViewById(rootView, id);
      if (piSurveysIcon == null) {
        break missingId;
      }

      id = R.id.piSurveysPb;
      CircularProgressBar piSurveysPb = ViewBindings.findChildViewById(rootView, id);
      if (piSurveysPb == null) {
        break missingId;
      }

      id = R.id.piSurveysRewardText;
      TextView piSurveysRewardText = ViewBindings.findChildViewById(rootView, id);
      if (piSurveysRewardText == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null.
      return new PiWidgetLayoutBinding((RelativeLayout) rootView, piClickable, piDailyLoginCircle,
          piDailyLoginExp, piDailyLoginIcon, piDailyLoginPb, piDailyLoginRewardText,
          piDailySurveyCircle, piDailySurveyExp, piDailySurveyIcon, piDailySurveyPb,
          piDailySurveyRewardText, piDivider1, piDivider2, piSurveysCircle, piSurveysExp,
          piSurveysIcon, piSurveysPb, piSurveysRewardText);
    }
    // getResourceName gives the package:type/entry form, so a missing piSurveysPb yields a message
    // ending in id/piSurveysPb.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; every missing view ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
