/*
 * Binds the new-beginnings cashout layout to final fields: a ScrollView holding an animation
 * container, two texts and two buttons. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to the parent and pass it to bind. bind resolves the five IDs in
 * order and either builds the binding or throws.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ActivityCashoutNewBeginningsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the given root to ScrollView, so the
   * layout's root must be one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final TextView bonusCongratsText;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final Button keepEarningButton;

  @NonNull
  public final Button rateButton;

  /**
   * Private: bind is the only caller, and it has already found every view.
   */
  private ActivityCashoutNewBeginningsBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout animationContainer, @NonNull TextView bonusCongratsText,
      @NonNull TextView bonusText, @NonNull Button keepEarningButton, @NonNull Button rateButton) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.bonusCongratsText = bonusCongratsText;
    this.bonusText = bonusText;
    this.keepEarningButton = keepEarningButton;
    this.rateButton = rateButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashoutNewBeginningsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashoutNewBeginningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return the parent
    // and bind needs the layout's root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cashout_new_beginnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing ID and names it in the exception by full resource name, for example
   * com.jalrelix.surveys:id/rateButton.
   */
  @NonNull
  public static ActivityCashoutNewBeginningsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the failing ID. If both bonusText
    // and rateButton were missing, bonusText would be reported.
    missingId: {
      id = R.id.animationContainer;
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.bonusCongratsText;
      TextView bonusCongratsText = ViewBindings.findChildViewById(rootView, id);
      if (bonusCongratsText == null) {
        break missingId;
      }

      id = R.id.bonusText;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.keepEarningButton;
      Button keepEarningButton = ViewBindings.findChildViewById(rootView, id);
      if (keepEarningButton == null) {
        break missingId;
      }

      id = R.id.rateButton;
      Button rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new ActivityCashoutNewBeginningsBinding((ScrollView) rootView, animationContainer,
          bonusCongratsText, bonusText, keepEarningButton, rateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
