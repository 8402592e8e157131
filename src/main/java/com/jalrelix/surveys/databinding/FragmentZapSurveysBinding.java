/*
 * Binds the zap-surveys layout, rooted in a LinearLayout, to typed fields for two CardViews, two
 * Buttons, a title, four ImageViews and two RelativeLayouts, plus the root itself as container.
 * Both inflate overloads inflate fragment_zap_surveys and hand the root to bind. bind checks
 * eleven children by ID in a fixed order and throws a NullPointerException naming the first one
 * absent; otherwise every field, including container, is filled before the private constructor
 * runs.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentZapSurveysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView bestMatchContainer;

  @NonNull
  public final Button bestMatchSurveysButton;

  /**
   * Holds the root view, not a child, so it is the same LinearLayout getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardView highValueContainer;

  @NonNull
  public final Button highValueSurveysButton;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ImageView ivQuestion1;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView triangle1;

  @NonNull
  public final ImageView triangle2;

  @NonNull
  public final RelativeLayout whatsThis1;

  @NonNull
  public final RelativeLayout whatsThis2;

  private FragmentZapSurveysBinding(@NonNull LinearLayout rootView,
      @NonNull CardView bestMatchContainer, @NonNull Button bestMatchSurveysButton,
      @NonNull LinearLayout container, @NonNull CardView highValueContainer,
      @NonNull Button highValueSurveysButton, @NonNull ImageView ivQuestion,
      @NonNull ImageView ivQuestion1, @NonNull TextView title, @NonNull ImageView triangle1,
      @NonNull ImageView triangle2, @NonNull RelativeLayout whatsThis1,
      @NonNull RelativeLayout whatsThis2) {
    this.rootView = rootView;
    this.bestMatchContainer = bestMatchContainer;
    this.bestMatchSurveysButton = bestMatchSurveysButton;
    this.container = container;
    this.highValueContainer = highValueContainer;
    this.highValueSurveysButton = highValueSurveysButton;
    this.ivQuestion = ivQuestion;
    this.ivQuestion1 = ivQuestion1;
    this.title = title;
    this.triangle1 = triangle1;
    this.triangle2 = triangle2;
    this.whatsThis1 = whatsThis1;
    this.whatsThis2 = whatsThis2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZapSurveysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZapSurveysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; with parent given it only computes layout parameters, and
    // adding the root to parent is done separately below.
    View root = inflater.inflate(R.layout.fragment_zap_surveys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZapSurveysBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // If bestMatchContainer and title were both absent, the block breaks at the first check and
      // only bestMatchContainer's ID is reported.
      id = R.id.bestMatchContainer;
      CardView bestMatchContainer = ViewBindings.findChildViewById(rootView, id);
      if (bestMatchContainer == null) {
        break missingId;
      }

      id = R.id.best_match_surveys_button;
      Button bestMatchSurveysButton = ViewBindings.findChildViewById(rootView, id);
      if (bestMatchSurveysButton == null) {
        break missingId;
      }

      // Placed between lookups yet unable to fail: the root is cast, not searched for, since
      // findChildViewById looks only at descendants, and id keeps the ID from the previous
      // successful lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.highValueContainer;
      CardView highValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (highValueContainer == null) {
        break missingId;
      }

      id = R.id.high_value_surveys_button;
      Button highValueSurveysButton = ViewBindings.findChildViewById(rootView, id);
      if (highValueSurveysButton == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      // Each numbered ID here and below is a separate required view, so ivQuestion and ivQuestion1
      // must both exist, as must both triangles and both whatsThis layouts.
      id = R.id.ivQuestion1;
      ImageView ivQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion1 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.triangle1;
      ImageView triangle1 = ViewBindings.findChildViewById(rootView, id);
      if (triangle1 == null) {
        break missingId;
      }

      id = R.id.triangle2;
      ImageView triangle2 = ViewBindings.findChildViewById(rootView, id);
      if (triangle2 == null) {
        break missingId;
      }

      id = R.id.whatsThis1;
      RelativeLayout whatsThis1 = ViewBindings.findChildViewById(rootView, id);
      if (whatsThis1 == null) {
        break missingId;
      }

      id = R.id.whatsThis2;
      RelativeLayout whatsThis2 = ViewBindings.findChildViewById(rootView, id);
      if (whatsThis2 == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container; the cast requires a
      // LinearLayout root.
      return new FragmentZapSurveysBinding((LinearLayout) rootView, bestMatchContainer,
          bestMatchSurveysButton, container, highValueContainer, highValueSurveysButton, ivQuestion,
          ivQuestion1, title, triangle1, triangle2, whatsThis1, whatsThis2);
    }
    // id names the first child in the sequence whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
