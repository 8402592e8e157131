/*
 * Binds the item_survey_rating_help layout, pairing a LinearLayout root with two required
 * TextViews for a rating circle and its description. Inflation always happens without attaching
 * first, then optionally adds the view to the parent, then binds. bind checks ratingCircle before
 * ratingDescription and throws on the first one missing.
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

public final class ItemSurveyRatingHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ratingCircle;

  @NonNull
  public final TextView ratingDescription;

  /**
   * Both children are TextViews, so exchanging ratingCircle and ratingDescription here or in bind
   * would compile and swap what each field shows.
   */
  private ItemSurveyRatingHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ratingCircle, @NonNull TextView ratingDescription) {
    this.rootView = rootView;
    this.ratingCircle = ratingCircle;
    this.ratingDescription = ratingDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSurveyRatingHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSurveyRatingHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while leaving attachToRoot false keeps parent-derived layout parameters
    // without attaching yet.
    View root = inflater.inflate(R.layout.item_survey_rating_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSurveyRatingHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // When both lookups fail, only ratingCircle is reported, because its check comes first and
    // breaks out before the second lookup runs.
    missingId: {
      id = R.id.ratingCircle;
      TextView ratingCircle = ViewBindings.findChildViewById(rootView, id);
      if (ratingCircle == null) {
        break missingId;
      }

      id = R.id.ratingDescription;
      TextView ratingDescription = ViewBindings.findChildViewById(rootView, id);
      if (ratingDescription == null) {
        break missingId;
      }

      // The cast depends on the layout's root being a LinearLayout.
      return new ItemSurveyRatingHelpBinding((LinearLayout) rootView, ratingCircle,
          ratingDescription);
    }
    // The message includes the full resource name, for example the package, type and entry of
    // R.id.ratingDescription when that is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
