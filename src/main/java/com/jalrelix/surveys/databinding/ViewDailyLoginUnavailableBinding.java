/*
 * Gives typed access to the view_daily_login_unavailable layout: a LinearLayout root holding two
 * TextViews and an ImageView. inflate creates the tree and returns bind's result. bind resolves
 * the children by id and constructs the object only when all three exist. An absent child makes
 * bind throw NullPointerException naming the first missing id.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

/**
 * Holds only final references and never looks views up again, so views replaced in the tree after
 * bind are not seen here.
 */
public final class ViewDailyLoginUnavailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayRewardTextView;

  @NonNull
  public final ImageView locked;

  @NonNull
  public final TextView unavailableDayText;

  private ViewDailyLoginUnavailableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dayRewardTextView, @NonNull ImageView locked,
      @NonNull TextView unavailableDayText) {
    this.rootView = rootView;
    this.dayRewardTextView = dayRewardTextView;
    this.locked = locked;
    this.unavailableDayText = unavailableDayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyLoginUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailyLoginUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_daily_login_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyLoginUnavailableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // dayRewardTextView uses the id day_reward_text_view, which ViewDailyLoginActiveBinding also
      // binds under the same field name.
      id = R.id.day_reward_text_view;
      TextView dayRewardTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayRewardTextView == null) {
        break missingId;
      }

      id = R.id.locked;
      ImageView locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
        break missingId;
      }

      id = R.id.unavailableDayText;
      TextView unavailableDayText = ViewBindings.findChildViewById(rootView, id);
      if (unavailableDayText == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root stops being a LinearLayout.
      return new ViewDailyLoginUnavailableBinding((LinearLayout) rootView, dayRewardTextView, locked,
          unavailableDayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
