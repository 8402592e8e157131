/*
 * Gives typed access to the view_daily_login_claimed layout: a LinearLayout root with a TextView,
 * a nested LinearLayout named timer and two more TextViews. Either inflate overload produces the
 * tree and returns bind's result, and bind can also wrap a tree inflated elsewhere. bind looks up
 * the four children by id in order and throws NullPointerException naming the first absent one, so
 * every field of a returned instance is set.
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

public final class ViewDailyLoginClaimedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView claimedDayText;

  @NonNull
  public final LinearLayout timer;

  @NonNull
  public final TextView timerHoursText;

  @NonNull
  public final TextView timerMinutesText;

  private ViewDailyLoginClaimedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView claimedDayText, @NonNull LinearLayout timer,
      @NonNull TextView timerHoursText, @NonNull TextView timerMinutesText) {
    this.rootView = rootView;
    this.claimedDayText = claimedDayText;
    this.timer = timer;
    this.timerHoursText = timerHoursText;
    this.timerMinutesText = timerMinutesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyLoginClaimedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must attach getRoot() itself if it is to
    // be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailyLoginClaimedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the addView below is the only place the root joins
    // parent. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.view_daily_login_claimed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyLoginClaimedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.claimedDayText;
      TextView claimedDayText = ViewBindings.findChildViewById(rootView, id);
      if (claimedDayText == null) {
        break missingId;
      }

      id = R.id.timer;
      // The timer text views are looked up from rootView, like every other child, not from inside
      // timer.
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

      // The root cast means the layout must keep a LinearLayout root; another type fails with
      // ClassCastException.
      return new ViewDailyLoginClaimedBinding((LinearLayout) rootView, claimedDayText, timer,
          timerHoursText, timerMinutesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
