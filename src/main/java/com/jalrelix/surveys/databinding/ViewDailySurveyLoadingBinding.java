/*
 * Gives typed access to the ProgressBar of the view_daily_survey_loading layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes it to bind, which finds loadingPb by id and
 * wraps it with the cast root. If loadingPb is absent, bind throws NullPointerException naming
 * that id.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ViewDailySurveyLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingPb;

  private ViewDailySurveyLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingPb) {
    this.rootView = rootView;
    this.loadingPb = loadingPb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailySurveyLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailySurveyLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.view_daily_survey_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailySurveyLoadingBinding bind(@NonNull View rootView) {
    // With only one child to find, id can only hold R.id.loadingPb when the block is left by the
    // break.
    int id;
    missingId: {
      id = R.id.loadingPb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails with ClassCastException here.
      return new ViewDailySurveyLoadingBinding((RelativeLayout) rootView, loadingPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
