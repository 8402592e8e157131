/*
 * Binds the daily none layout, whose only bound view is its RelativeLayout root. The inflate
 * overloads inflate daily_none_view and pass the root to bind, which checks it for null and wraps
 * it.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrelix.surveys.R;

public final class DailyNoneViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DailyNoneViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyNoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyNoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.daily_none_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyNoneViewBinding bind(@NonNull View rootView) {
    // A null argument becomes a NullPointerException naming the parameter, raised before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new DailyNoneViewBinding((RelativeLayout) rootView);
  }
}
