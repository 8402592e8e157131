/*
 * Wraps the daily survey card layout, whose CardView root holds five included sub-layouts, and
 * gives each sub-layout its own typed binding. Callers either inflate the layout with an inflate
 * overload or pass an existing root to bind. Both routes end in bind, which finds each include by
 * id and binds it, and it builds the object only after all five are found. The one root reference
 * is stored in both rootView and dailySurveyCard, so getRoot and that field return the same view.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class CardDailySurveyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind casts the root once and passes that reference for both
   * fields.
   */
  @NonNull
  public final CardView dailySurveyCard;

  /**
   * Binding for the included claimed-state layout. The four include fields below work the same
   * way: each is bound from the child view found under its id.
   */
  @NonNull
  public final ViewDailySurveyClaimedBinding dailySurveyClaimed;

  @NonNull
  public final ViewDailySurveyLoadingBinding dailySurveyLoading;

  @NonNull
  public final ViewDailySurveyNotAvailableBinding dailySurveyNotAvailable;

  @NonNull
  public final ViewDailySurveyNotClaimedBinding dailySurveyNotClaimed;

  @NonNull
  public final ViewDailySurveyUnlockBinding dailySurveyUnlock;

  private CardDailySurveyBinding(@NonNull CardView rootView, @NonNull CardView dailySurveyCard,
      @NonNull ViewDailySurveyClaimedBinding dailySurveyClaimed,
      @NonNull ViewDailySurveyLoadingBinding dailySurveyLoading,
      @NonNull ViewDailySurveyNotAvailableBinding dailySurveyNotAvailable,
      @NonNull ViewDailySurveyNotClaimedBinding dailySurveyNotClaimed,
      @NonNull ViewDailySurveyUnlockBinding dailySurveyUnlock) {
    this.rootView = rootView;
    this.dailySurveyCard = dailySurveyCard;
    this.dailySurveyClaimed = dailySurveyClaimed;
    this.dailySurveyLoading = dailySurveyLoading;
    this.dailySurveyNotAvailable = dailySurveyNotAvailable;
    this.dailySurveyNotClaimed = dailySurveyNotClaimed;
    this.dailySurveyUnlock = dailySurveyUnlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDailySurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDailySurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout params. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.card_daily_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDailySurveyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before it searches, so when a child is missing the break
    // leaves id naming that child and the exception below reports it. Lookups run in a fixed
    // order, so only the first missing view is reported.
    missingId: {
      // Throws ClassCastException if the root is not a CardView.
      CardView dailySurveyCard = (CardView) rootView;

      id = R.id.dailySurveyClaimed;
      View dailySurveyClaimed = ViewBindings.findChildViewById(rootView, id);
      if (dailySurveyClaimed == null) {
        break missingId;
      }
      ViewDailySurveyClaimedBinding binding_dailySurveyClaimed = ViewDailySurveyClaimedBinding.bind(dailySurveyClaimed);

      id = R.id.dailySurveyLoading;
      View dailySurveyLoading = ViewBindings.findChildViewById(rootView, id);
      if (dailySurveyLoading == null) {
        break missingId;
      }
      ViewDailySurveyLoadingBinding binding_dailySurveyLoading = ViewDailySurveyLoadingBinding.bind(dailySurveyLoading);

      id = R.id.dailySurveyNotAvailable;
      View dailySurveyNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (dailySurveyNotAvailable == null) {
        break missingId;
      }
      ViewDailySurveyNotAvailableBinding binding_dailySurveyNotAvailable = ViewDailySurveyNotAvailableBinding.bind(dailySurveyNotAvailable);

      id = R.id.dailySurveyNotClaimed;
      View dailySurveyNotClaimed = ViewBindings.findChildViewById(rootView, id);
      if (dailySurveyNotClaimed == null) {
        break missingId;
      }
      ViewDailySurveyNotClaimedBinding binding_dailySurveyNotClaimed = ViewDailySurveyNotClaimedBinding.bind(dailySurveyNotClaimed);

      id = R.id.dailySurveyUnlock;
      View dailySurveyUnlock = ViewBindings.findChildViewById(rootView, id);
      if (dailySurveyUnlock == null) {
        break missingId;
      }
      ViewDailySurveyUnlockBinding binding_dailySurveyUnlock = ViewDailySurveyUnlockBinding.bind(dailySurveyUnlock);

      return new CardDailySurveyBinding((CardView) rootView, dailySurveyCard, binding_dailySurveyClaimed,
          binding_dailySurveyLoading, binding_dailySurveyNotAvailable, binding_dailySurveyNotClaimed,
          binding_dailySurveyUnlock);
    }
    // Reached only through a break. For example, a missing dailySurveyLoading gives a message
    // ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
