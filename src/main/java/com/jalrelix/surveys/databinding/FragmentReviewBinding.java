/*
 * Gives typed access to the review layout's views: a root LinearLayout with a dismiss button, a
 * row of rating stars, a review button and three text views. Both inflate overloads end in bind.
 * bind looks up each required child by id in a fixed order and stops at the first one not found,
 * throwing a NullPointerException that names it. The root doubles as the container field, so it is
 * cast rather than looked up. The private constructor sets every reference once.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

/**
 * A view binding class for the layout file R.layout.fragment_review.
 *
 * <p>You can use this binding class to:
 * <ul>
 *   <li>Reference views in the associated layout by their IDs.
 *   <li>Inflate the layout and bind it to your source code.
 * </ul>
 *
 * <p>You can obtain an instance of this binding by calling the static factory method {@link
 * #inflate(LayoutInflater)}, specifying the desired layout hierarchy to be inflated.
 */
public final class FragmentReviewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Same object as rootView but public. bind fills it by casting the root, not by an id lookup.
   */
  @NonNull public final LinearLayout container;

  @NonNull public final ImageButton dismissButton;

  @NonNull public final LinearLayout ratingStars;

  @NonNull public final Button reviewButton;

  @NonNull public final TextView reviewCardTitle;

  @NonNull public final TextView sectionSubtitle;

  @NonNull public final TextView sectionTitle;

  private FragmentReviewBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout container,
      @NonNull ImageButton dismissButton,
      @NonNull LinearLayout ratingStars,
      @NonNull Button reviewButton,
      @NonNull TextView reviewCardTitle,
      @NonNull TextView sectionSubtitle,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.container = container;
    this.dismissButton = dismissButton;
    this.ratingStars = ratingStars;
    this.reviewButton = reviewButton;
    this.reviewCardTitle = reviewCardTitle;
    this.sectionSubtitle = sectionSubtitle;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not resolved against any parent, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. attachToRoot stays
    // false, so inflate returns the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.fragment_review, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before any lookup runs.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // Each step stores its id before the lookup, so after a break, id still names the missing
    // view. When several views are absent, this order decides which one is reported.
    missingId: {
      id = R.id.dismissButton;
      // Returns null when no child has this id. The unchecked result is cast to ImageButton on
      // assignment, so a view of another class with this id throws ClassCastException and does not
      // break.
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.rating_stars;
      LinearLayout ratingStars = ViewBindings.findChildViewById(rootView, id);
      if (ratingStars == null) {
        break missingId;
      }

      id = R.id.reviewButton;
      Button reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.reviewCardTitle;
      TextView reviewCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewCardTitle == null) {
        break missingId;
      }

      id = R.id.sectionSubtitle;
      TextView sectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionSubtitle == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new FragmentReviewBinding((LinearLayout) rootView, container, dismissButton,
          ratingStars, reviewButton, reviewCardTitle, sectionSubtitle, sectionTitle);
    }
    // getResourceName yields the full name, e.g. "com.jalrelix.surveys:id/reviewButton". An id unknown
    // to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the first view found missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
