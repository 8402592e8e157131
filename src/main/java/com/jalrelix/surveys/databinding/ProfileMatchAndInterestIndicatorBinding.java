/*
 * Binds the views of the profile_match_and_interest_indicator layout: a ConstraintLayout holding
 * two indicators, profile match and interest, each with a background image, an icon and a text.
 * inflate builds the tree and passes its root to bind, which finds all seven children by id before
 * creating the binding. The first child not found ends bind with a NullPointerException naming its
 * id.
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

public final class ProfileMatchAndInterestIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child found by id, distinct from the RelativeLayout returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView interestBackground;

  @NonNull
  public final ImageView interestIcon;

  @NonNull
  public final TextView interestText;

  @NonNull
  public final ImageView profileMatchBackground;

  @NonNull
  public final ImageView profileMatchIcon;

  @NonNull
  public final TextView profileMatchText;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ProfileMatchAndInterestIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView interestBackground,
      @NonNull ImageView interestIcon, @NonNull TextView interestText,
      @NonNull ImageView profileMatchBackground, @NonNull ImageView profileMatchIcon,
      @NonNull TextView profileMatchText) {
    this.rootView = rootView;
    this.content = content;
    this.interestBackground = interestBackground;
    this.interestIcon = interestIcon;
    this.interestText = interestText;
    this.profileMatchBackground = profileMatchBackground;
    this.profileMatchIcon = profileMatchIcon;
    this.profileMatchText = profileMatchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMatchAndInterestIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileMatchAndInterestIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams here; the view is added to it below when
    // requested.
    View root = inflater.inflate(R.layout.profile_match_and_interest_indicator, parent, false);
    // attachToParent true with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileMatchAndInterestIndicatorBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // id is updated before each search, so after a break it names the first view that was not
    // found; later views are not checked.
    missingId: {
      // No field aliases the root here; all seven views come from searches beneath it.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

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

      id = R.id.profile_match_background;
      ImageView profileMatchBackground = ViewBindings.findChildViewById(rootView, id);
      if (profileMatchBackground == null) {
        break missingId;
      }

      id = R.id.profile_match_icon;
      ImageView profileMatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileMatchIcon == null) {
        break missingId;
      }

      id = R.id.profile_match_text;
      TextView profileMatchText = ViewBindings.findChildViewById(rootView, id);
      if (profileMatchText == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout throws
      // ClassCastException after all seven lookups succeed.
      return new ProfileMatchAndInterestIndicatorBinding((RelativeLayout) rootView, content,
          interestBackground, interestIcon, interestText, profileMatchBackground, profileMatchIcon,
          profileMatchText);
    }
    // The resource name is in package:type/entry form, e.g. a missing interest_text gives a
    // message ending in id/interest_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
