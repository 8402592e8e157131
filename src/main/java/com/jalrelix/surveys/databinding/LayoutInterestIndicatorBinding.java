/*
 * Binds the layout_interest_indicator layout: a RelativeLayout root holding a ConstraintLayout
 * content area, two ImageViews and a TextView. Both inflate overloads inflate the layout
 * unattached, optionally add it to the parent, and pass the root to bind. bind resolves the four
 * children in a fixed order and builds the binding only when all are present; otherwise it throws
 * with the absent id's name.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class LayoutInterestIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.content and typed as ConstraintLayout. The view with that id must be a
   * ConstraintLayout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView interestBackground;

  @NonNull
  public final ImageView interestIcon;

  @NonNull
  public final TextView interestText;

  /**
   * interestBackground and interestIcon are both ImageViews, so their order here must match the
   * call in bind or the two fields would be bound to each other's views.
   */
  private LayoutInterestIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView interestBackground,
      @NonNull ImageView interestIcon, @NonNull TextView interestText) {
    this.rootView = rootView;
    this.content = content;
    this.interestBackground = interestBackground;
    this.interestIcon = interestIcon;
    this.interestText = interestText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInterestIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInterestIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root returned is the RelativeLayout itself, ready to be bound;
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.layout_interest_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInterestIndicatorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Order is content, interest_background, interest_icon, interest_text. With only the icon
    // absent, id is R.id.interest_icon when the block is left.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The resource ids use underscores while the fields use camel case, so a layout rename
      // touches these constants, not the field names.
      id = R.id.interest_background;
      ImageView interestBackground = ViewBindings.findChildViewById(rootView, id);
      if (interestBackground == null) {
        break missingId;
      }

      id = R.id.interest_icon;
      ImageView interestIcon = ViewBindings.findChildViewById(rootView, id);
      if (interestIcon == null) {
        break missingId;
      }

      id = R.id.interest_text;
      TextView interestText = ViewBindings.findChildViewById(rootView, id);
      if (interestText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to hold.
      return new LayoutInterestIndicatorBinding((RelativeLayout) rootView, content,
          interestBackground, interestIcon, interestText);
    }
    // Names the first id that could not be found beneath rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
