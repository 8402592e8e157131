/*
 * Binds the empty-state layout: a transition button, an animated GIF image view, a message text
 * and a survey wall hint under a ConstraintLayout root. Inflation goes through bind, which needs
 * all four children. It returns a binding only when every lookup succeeds and otherwise throws
 * with the resource name of the first missing id.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

import pl.droidsonroids.gif.GifImageView;

public final class EmptyStateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TransitionButton emptyStateButton;

  @NonNull
  public final GifImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final TextView surveyWallHint;

  private EmptyStateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TransitionButton emptyStateButton, @NonNull GifImageView emptyStateImage,
      @NonNull TextView emptyStateText, @NonNull TextView surveyWallHint) {
    this.rootView = rootView;
    this.emptyStateButton = emptyStateButton;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
    this.surveyWallHint = surveyWallHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The addView call below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.empty_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. A full pass ends in the return, so the
    // code after the block runs only on failure.
    missingId: {
      id = R.id.emptyStateButton;
      // findChildViewById's result is cast to the declared type, so a view with this id but a
      // different class throws ClassCastException rather than the missing-id exception.
      TransitionButton emptyStateButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateButton == null) {
        break missingId;
      }

      id = R.id.emptyStateImage;
      GifImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      id = R.id.surveyWallHint;
      TextView surveyWallHint = ViewBindings.findChildViewById(rootView, id);
      if (surveyWallHint == null) {
        break missingId;
      }

      return new EmptyStateLayoutBinding((ConstraintLayout) rootView, emptyStateButton,
          emptyStateImage, emptyStateText, surveyWallHint);
    }
    // id holds the last lookup tried. For example, it is emptyStateImage when the button was found
    // but the image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
