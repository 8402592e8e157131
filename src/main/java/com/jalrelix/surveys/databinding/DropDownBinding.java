/*
 * Binds the drop-down notification layout and exposes its close icon and notification text over a
 * ConstraintLayout root. Both inflate overloads go through bind, which finds the two children by
 * id in order. If one is missing, it throws with the resource name of the first missing one.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class DropDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TextView notificationText;

  private DropDownBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeImageView,
      @NonNull TextView notificationText) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.notificationText = notificationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand after inflation. parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it still names the view that was not
      // found. For example, a missing notificationText puts its resource name in the message.
      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.notificationText;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new DropDownBinding((ConstraintLayout) rootView, closeImageView, notificationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
