/*
 * Gives typed access to the view_daily_login_locked layout, a RelativeLayout root holding a
 * ZapProgressBar and two ImageViews. inflate builds the tree and passes it to bind, which finds
 * the three children by id, casts the root and calls the private constructor. The first child not
 * found ends the search, and bind throws NullPointerException naming that id.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.ZapProgressBar;

public final class ViewDailyLoginLockedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ZapProgressBar thresholdProgressBar;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final ImageView whatsThis;

  private ViewDailyLoginLockedBinding(@NonNull RelativeLayout rootView,
      @NonNull ZapProgressBar thresholdProgressBar, @NonNull ImageView triangle,
      @NonNull ImageView whatsThis) {
    this.rootView = rootView;
    this.thresholdProgressBar = thresholdProgressBar;
    this.triangle = triangle;
    this.whatsThis = whatsThis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyLoginLockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailyLoginLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent-based layout params. The
    // manual addView then attaches it once and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_daily_login_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyLoginLockedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.thresholdProgressBar;
      // The lookup result is assigned straight to ZapProgressBar, so the view under this id must
      // be of that type, or the assignment fails with ClassCastException.
      ZapProgressBar thresholdProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (thresholdProgressBar == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.whatsThis;
      ImageView whatsThis = ViewBindings.findChildViewById(rootView, id);
      if (whatsThis == null) {
        break missingId;
      }

      return new ViewDailyLoginLockedBinding((RelativeLayout) rootView, thresholdProgressBar,
          triangle, whatsThis);
    }
    // getResourceName turns the int id left by the break into its resource name. For example, it
    // gives the name for R.id.triangle when only the progress bar was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
