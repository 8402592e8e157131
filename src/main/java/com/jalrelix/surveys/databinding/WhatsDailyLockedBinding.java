/*
 * Wraps the whats_daily_locked layout, whose root is a LinearLayout with no child views bound, so
 * the binding exposes only getRoot().
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrelix.surveys.R;

public final class WhatsDailyLockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WhatsDailyLockedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsDailyLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsDailyLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; attaching happens below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.whats_daily_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsDailyLockedBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; with no children to look up, this check
    // and the cast below are the only ones bind makes.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new WhatsDailyLockedBinding((LinearLayout) rootView);
  }
}
