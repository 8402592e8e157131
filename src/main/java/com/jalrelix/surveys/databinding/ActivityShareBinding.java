/*
 * Maps activity_share, whose root is a ScrollView, to four RelativeLayout buttons and four
 * ImageView check marks that pair with them by name suffix. bind checks all eight ids in order,
 * the buttons first and then the checks. It throws a NullPointerException naming the first id it
 * cannot find, so a partly built layout yields no binding at all. Inflating never attaches
 * directly; the view is added to the parent only when asked.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The four button layouts are RelativeLayouts, not Button widgets, so they take click listeners
   * as plain views.
   */
  @NonNull
  public final RelativeLayout buttonFollowInstagram;

  @NonNull
  public final RelativeLayout buttonLikeFacebook;

  @NonNull
  public final RelativeLayout buttonShareFacebook;

  @NonNull
  public final RelativeLayout buttonShareTwitter;

  /**
   * Each check ImageView pairs with the button field that has the same name suffix.
   */
  @NonNull
  public final ImageView checkFollowInstagram;

  @NonNull
  public final ImageView checkLikeFacebook;

  @NonNull
  public final ImageView checkShareFacebook;

  @NonNull
  public final ImageView checkShareTwitter;

  /**
   * Private, so only bind creates instances, and every argument has already been checked as
   * non-null there.
   */
  private ActivityShareBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout buttonFollowInstagram, @NonNull RelativeLayout buttonLikeFacebook,
      @NonNull RelativeLayout buttonShareFacebook, @NonNull RelativeLayout buttonShareTwitter,
      @NonNull ImageView checkFollowInstagram, @NonNull ImageView checkLikeFacebook,
      @NonNull ImageView checkShareFacebook, @NonNull ImageView checkShareTwitter) {
    this.rootView = rootView;
    this.buttonFollowInstagram = buttonFollowInstagram;
    this.buttonLikeFacebook = buttonLikeFacebook;
    this.buttonShareFacebook = buttonShareFacebook;
    this.buttonShareTwitter = buttonShareTwitter;
    this.checkFollowInstagram = checkFollowInstagram;
    this.checkLikeFacebook = checkLikeFacebook;
    this.checkShareFacebook = checkShareFacebook;
    this.checkShareTwitter = checkShareTwitter;
  }

  /**
   * Returns the root as a ScrollView so callers can use scrolling methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches by hand, so the returned view is always this layout's root.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed.
    // Example: if all four buttons exist but the first check view does not, id still holds that
    // check's id.
    missingId: {
      id = R.id.buttonFollowInstagram;
      RelativeLayout buttonFollowInstagram = ViewBindings.findChildViewById(rootView, id);
      if (buttonFollowInstagram == null) {
        break missingId;
      }

      id = R.id.buttonLikeFacebook;
      RelativeLayout buttonLikeFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonLikeFacebook == null) {
        break missingId;
      }

      id = R.id.buttonShareFacebook;
      RelativeLayout buttonShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareFacebook == null) {
        break missingId;
      }

      id = R.id.buttonShareTwitter;
      RelativeLayout buttonShareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareTwitter == null) {
        break missingId;
      }

      // The check views are looked up only after all four buttons are found, so a missing button
      // is reported first even if checks are missing too.
      id = R.id.checkFollowInstagram;
      ImageView checkFollowInstagram = ViewBindings.findChildViewById(rootView, id);
      if (checkFollowInstagram == null) {
        break missingId;
      }

      id = R.id.checkLikeFacebook;
      ImageView checkLikeFacebook = ViewBindings.findChildViewById(rootView, id);
      if (checkLikeFacebook == null) {
        break missingId;
      }

      id = R.id.checkShareFacebook;
      ImageView checkShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (checkShareFacebook == null) {
        break missingId;
      }

      id = R.id.checkShareTwitter;
      ImageView checkShareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (checkShareTwitter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new ActivityShareBinding((ScrollView) rootView, buttonFollowInstagram, buttonLikeFacebook,
          buttonShareFacebook, buttonShareTwitter, checkFollowInstagram, checkLikeFacebook,
          checkShareFacebook, checkShareTwitter);
    }
    // Runs only after a break from the block above; a successful lookup has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
