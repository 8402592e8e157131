/*
 * Holds typed references to the views of the welcome survey completed layout, rooted at a
 * CoordinatorLayout. The inflate overloads inflate the layout and delegate to bind. bind resolves
 * eleven required children in a fixed order and either returns a binding holding all of them or
 * throws for the first one missing. Every reference is final and set once by the private
 * constructor, which only bind calls.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

public final class ActivityWelcomeSurveyCompletedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TransitionButton buttonGetStarted;

  @NonNull
  public final ImageView cornerTopLeft;

  @NonNull
  public final ImageView cornerTopRight;

  @NonNull
  public final RelativeLayout formView;

  @NonNull
  public final ImageView imgCheck1;

  @NonNull
  public final ImageView imgCheck2;

  @NonNull
  public final ImageView rewardPicture;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView txtWellDone;

  private ActivityWelcomeSurveyCompletedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView amount, @NonNull TransitionButton buttonGetStarted,
      @NonNull ImageView cornerTopLeft, @NonNull ImageView cornerTopRight,
      @NonNull RelativeLayout formView, @NonNull ImageView imgCheck1, @NonNull ImageView imgCheck2,
      @NonNull ImageView rewardPicture, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView txtWellDone) {
    this.rootView = rootView;
    this.amount = amount;
    this.buttonGetStarted = buttonGetStarted;
    this.cornerTopLeft = cornerTopLeft;
    this.cornerTopRight = cornerTopRight;
    this.formView = formView;
    this.imgCheck1 = imgCheck1;
    this.imgCheck2 = imgCheck2;
    this.rewardPicture = rewardPicture;
    this.title1 = title1;
    this.title2 = title2;
    this.txtWellDone = txtWellDone;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeSurveyCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so the returned root is detached and has
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeSurveyCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; with attachToParent true, parent must be non-null
    // or addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_welcome_survey_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeSurveyCompletedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below while id
    // keeps the id that failed. For example, if amount through imgCheck1 are found but imgCheck2
    // is not, the break leaves id at R.id.imgCheck2 and the exception names that resource.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.buttonGetStarted;
      // The declared variable type fixes what findChildViewById returns; a view with this id but
      // another class fails with ClassCastException rather than with the missing-id error.
      TransitionButton buttonGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetStarted == null) {
        break missingId;
      }

      id = R.id.cornerTopLeft;
      ImageView cornerTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (cornerTopLeft == null) {
        break missingId;
      }

      id = R.id.cornerTopRight;
      ImageView cornerTopRight = ViewBindings.findChildViewById(rootView, id);
      if (cornerTopRight == null) {
        break missingId;
      }

      id = R.id.formView;
      RelativeLayout formView = ViewBindings.findChildViewById(rootView, id);
      if (formView == null) {
        break missingId;
      }

      id = R.id.imgCheck1;
      ImageView imgCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck1 == null) {
        break missingId;
      }

      id = R.id.imgCheck2;
      ImageView imgCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck2 == null) {
        break missingId;
      }

      id = R.id.rewardPicture;
      ImageView rewardPicture = ViewBindings.findChildViewById(rootView, id);
      if (rewardPicture == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.txtWellDone;
      TextView txtWellDone = ViewBindings.findChildViewById(rootView, id);
      if (txtWellDone == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityWelcomeSurveyCompletedBinding((CoordinatorLayout) rootView, amount,
          buttonGetStarted, cornerTopLeft, cornerTopRight, formView, imgCheck1, imgCheck2,
          rewardPicture, title1, title2, txtWellDone);
    }
    // getResourceName gives the full name in package:type/entry form, so the message points at the
    // exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
