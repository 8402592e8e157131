/*
 * Binds the view_daily_survey_unlock layout, whose root is a ShadowLayout, to seven typed public
 * fields. inflate creates the view detached and hands its root to bind. bind resolves the children
 * by id in a fixed order and throws a NullPointerException naming the first absent one. The field
 * animationView is never looked up: it is the root view itself, so it and getRoot return the same
 * object.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.ShadowLayout;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

public final class ViewDailySurveyUnlockBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final TextView actualAmountText;

  /**
   * Holds the same ShadowLayout instance as rootView. It comes from casting the root in bind, not
   * from a child search.
   */
  @NonNull
  public final ShadowLayout animationView;

  @NonNull
  public final TransitionButton btnStartSurvey;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final LinearLayout labelUnlock;

  @NonNull
  public final LinearLayout ratingAndDuration;

  @NonNull
  public final LinearLayout surveyValue;

  private ViewDailySurveyUnlockBinding(@NonNull ShadowLayout rootView,
      @NonNull TextView actualAmountText, @NonNull ShadowLayout animationView,
      @NonNull TransitionButton btnStartSurvey, @NonNull TextView durationText,
      @NonNull LinearLayout labelUnlock, @NonNull LinearLayout ratingAndDuration,
      @NonNull LinearLayout surveyValue) {
    this.rootView = rootView;
    this.actualAmountText = actualAmountText;
    this.animationView = animationView;
    this.btnStartSurvey = btnStartSurvey;
    this.durationText = durationText;
    this.labelUnlock = labelUnlock;
    this.ratingAndDuration = ratingAndDuration;
    this.surveyValue = surveyValue;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailySurveyUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailySurveyUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the layout root and uses parent only for layout
    // params. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.view_daily_survey_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailySurveyUnlockBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.actualAmountText;
      TextView actualAmountText = ViewBindings.findChildViewById(rootView, id);
      if (actualAmountText == null) {
        break missingId;
      }

      // Taken straight from the root rather than through findChildViewById, so it can never be the
      // missing view. If the root is not a ShadowLayout, this cast throws ClassCastException
      // before the remaining lookups run.
      ShadowLayout animationView = (ShadowLayout) rootView;

      id = R.id.btn_start_survey;
      TransitionButton btnStartSurvey = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSurvey == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.label_unlock;
      LinearLayout labelUnlock = ViewBindings.findChildViewById(rootView, id);
      if (labelUnlock == null) {
        break missingId;
      }

      id = R.id.rating_and_duration;
      // Here ratingAndDuration is a LinearLayout, while the not-claimed binding types its field of
      // the same name as a ConstraintLayout. Code using that field cannot treat the two bindings
      // alike.
      LinearLayout ratingAndDuration = ViewBindings.findChildViewById(rootView, id);
      if (ratingAndDuration == null) {
        break missingId;
      }

      id = R.id.survey_value;
      LinearLayout surveyValue = ViewBindings.findChildViewById(rootView, id);
      if (surveyValue == null) {
        break missingId;
      }

      return new ViewDailySurveyUnlockBinding((ShadowLayout) rootView, actualAmountText,
          animationView, btnStartSurvey, durationText, labelUnlock, ratingAndDuration, surveyValue);
    }
    // Reaching here means a lookup failed. For example, if only label_unlock is absent, id holds
    // R.id.label_unlock and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
