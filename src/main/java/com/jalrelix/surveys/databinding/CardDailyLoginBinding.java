/*
 * Holds typed references to the daily login card layout, whose root is a CardView holding three
 * FrameLayout containers. bind looks up the three containers in order, then takes the root itself
 * as dailyLoginCard, so getRoot and dailyLoginCard return the same object. A missing container
 * stops the lookups and throws with that container's id.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class CardDailyLoginBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout containerDay1;

  @NonNull
  public final FrameLayout containerDay2;

  @NonNull
  public final FrameLayout containerDay3;

  @NonNull
  public final CardView dailyLoginCard;

  private CardDailyLoginBinding(@NonNull CardView rootView, @NonNull FrameLayout containerDay1,
      @NonNull FrameLayout containerDay2, @NonNull FrameLayout containerDay3,
      @NonNull CardView dailyLoginCard) {
    this.rootView = rootView;
    this.containerDay1 = containerDay1;
    this.containerDay2 = containerDay2;
    this.containerDay3 = containerDay3;
    this.dailyLoginCard = dailyLoginCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDailyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the card is returned detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDailyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.card_daily_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDailyLoginBinding bind(@NonNull View rootView) {
    int id;
    // id names the last attempted lookup. If containerDay2 is absent, containerDay1 is found, the
    // break leaves id at R.id.containerDay2, and the exception names it.
    missingId: {
      id = R.id.containerDay1;
      FrameLayout containerDay1 = ViewBindings.findChildViewById(rootView, id);
      if (containerDay1 == null) {
        break missingId;
      }

      id = R.id.containerDay2;
      FrameLayout containerDay2 = ViewBindings.findChildViewById(rootView, id);
      if (containerDay2 == null) {
        break missingId;
      }

      id = R.id.containerDay3;
      FrameLayout containerDay3 = ViewBindings.findChildViewById(rootView, id);
      if (containerDay3 == null) {
        break missingId;
      }

      // The root view itself is the daily login card
      CardView dailyLoginCard = (CardView) rootView;

      // The root is cast to CardView only after all three containers are found, so a root of
      // another class passes the lookups and then throws ClassCastException.
      return new CardDailyLoginBinding((CardView) rootView, containerDay1, containerDay2,
          containerDay3, dailyLoginCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
