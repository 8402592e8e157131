/*
 * Gives typed access to the view_daily_survey_not_available layout: a RelativeLayout root holding
 * an ImageView and two TextViews. inflate builds the tree and hands it to bind. bind finds each
 * child by id, casts the root and builds the object only when all three are present. A missing
 * child makes bind throw NullPointerException with that id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ViewDailySurveyNotAvailableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkLater;

  @NonNull
  public final TextView labelCheckBack;

  @NonNull
  public final TextView nextCheckInHoursText;

  private ViewDailySurveyNotAvailableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkLater, @NonNull TextView labelCheckBack,
      @NonNull TextView nextCheckInHoursText) {
    this.rootView = rootView;
    this.checkLater = checkLater;
    this.labelCheckBack = labelCheckBack;
    this.nextCheckInHoursText = nextCheckInHoursText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailySurveyNotAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached; the caller must place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailySurveyNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The addView below does so when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_daily_survey_not_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailySurveyNotAvailableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkLater;
      ImageView checkLater = ViewBindings.findChildViewById(rootView, id);
      if (checkLater == null) {
        break missingId;
      }

      // Field names follow the ids in camel case; for example, label_check_back becomes
      // labelCheckBack.
      id = R.id.label_check_back;
      TextView labelCheckBack = ViewBindings.findChildViewById(rootView, id);
      if (labelCheckBack == null) {
        break missingId;
      }

      id = R.id.next_check_in_hours_text;
      TextView nextCheckInHoursText = ViewBindings.findChildViewById(rootView, id);
      if (nextCheckInHoursText == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; otherwise ClassCastException is thrown after all
      // lookups succeed.
      return new ViewDailySurveyNotAvailableBinding((RelativeLayout) rootView, checkLater,
          labelCheckBack, nextCheckInHoursText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
