/*
 * Gives typed access to the view_daily_survey_claimed layout: a RelativeLayout root with a label
 * TextView, a LinearLayout named timer and two timer TextViews. The inflate overloads build the
 * tree and pass it to bind. bind finds the four children by id in field order and passes them,
 * with the cast root, to the private constructor. The first missing child stops bind with a
 * NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

/**
 * Uses the same timer, timerHoursText and timerMinutesText ids as ViewDailyLoginClaimedBinding,
 * but here the root is a RelativeLayout.
 */
public final class ViewDailySurveyClaimedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelDailySurvey;

  @NonNull
  public final LinearLayout timer;

  @NonNull
  public final TextView timerHoursText;

  @NonNull
  public final TextView timerMinutesText;

  private ViewDailySurveyClaimedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView labelDailySurvey, @NonNull LinearLayout timer,
      @NonNull TextView timerHoursText, @NonNull TextView timerMinutesText) {
    this.rootView = rootView;
    this.labelDailySurvey = labelDailySurvey;
    this.timer = timer;
    this.timerHoursText = timerHoursText;
    this.timerMinutesText = timerMinutesText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailySurveyClaimedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailySurveyClaimedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below performs the attach when requested and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_daily_survey_claimed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailySurveyClaimedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Example: a tree with label_daily_survey and timer but no timerHoursText breaks at the
      // third check, so the message names timerHoursText and timerMinutesText is not searched.
      id = R.id.label_daily_survey;
      TextView labelDailySurvey = ViewBindings.findChildViewById(rootView, id);
      if (labelDailySurvey == null) {
        break missingId;
      }

      id = R.id.timer;
      LinearLayout timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerHoursText;
      TextView timerHoursText = ViewBindings.findChildViewById(rootView, id);
      if (timerHoursText == null) {
        break missingId;
      }

      id = R.id.timerMinutesText;
      TextView timerMinutesText = ViewBindings.findChildViewById(rootView, id);
      if (timerMinutesText == null) {
        break missingId;
      }

      return new ViewDailySurveyClaimedBinding((RelativeLayout) rootView, labelDailySurvey, timer,
          timerHoursText, timerMinutesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
