/*
 * Holds typed references to the views of the welcome survey layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate the layout and pass the result to bind. bind
 * finds six required children by id, one after another, and builds the binding only if all are
 * present; otherwise it throws an exception naming the first missing id. The only state is the
 * final view references, set once in the private constructor.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jalrelix.surveys.R;

public final class ActivityWelcomeSurveyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answersList;

  @NonNull
  public final ScrollView answersScroll;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView solutionText;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityWelcomeSurveyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answersList, @NonNull ScrollView answersScroll,
      @NonNull Button nextButton, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull TextView questionText, @NonNull TextView solutionText) {
    this.rootView = rootView;
    this.answersList = answersList;
    this.answersScroll = answersScroll;
    this.nextButton = nextButton;
    this.progressIndicator = progressIndicator;
    this.questionText = questionText;
    this.solutionText = solutionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; the view is attached manually below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_welcome_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeSurveyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still holds the id that was not found.
    // For example, if nextButton is absent, the first two lookups succeed, id is left at
    // R.id.nextButton, and the message names it.
    missingId: {
      id = R.id.answersList;
      // findChildViewById searches the root's children, not the root itself.
      LinearLayout answersList = ViewBindings.findChildViewById(rootView, id);
      if (answersList == null) {
        break missingId;
      }

      id = R.id.answersScroll;
      ScrollView answersScroll = ViewBindings.findChildViewById(rootView, id);
      if (answersScroll == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.solutionText;
      TextView solutionText = ViewBindings.findChildViewById(rootView, id);
      if (solutionText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root fails with
      // ClassCastException here.
      return new ActivityWelcomeSurveyBinding((RelativeLayout) rootView, answersList,
          answersScroll, nextButton, progressIndicator, questionText, solutionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
