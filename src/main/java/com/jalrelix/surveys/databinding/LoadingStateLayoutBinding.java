/*
 * Binds the loading_state_layout layout: a ConstraintLayout root with a description TextView and a
 * Material CircularProgressIndicator. Inflation always goes through the three-argument overload,
 * which inflates without attaching, optionally adds the root to the parent and then calls bind.
 * bind looks up the description before the indicator and builds the binding only if both exist.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jalrelix.surveys.R;

public final class LoadingStateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loadingDescription;

  /**
   * Typed as the Material component's CircularProgressIndicator. A view with this id of any other
   * type makes bind throw ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  private LoadingStateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loadingDescription,
      @NonNull CircularProgressIndicator loadingIndicator) {
    this.rootView = rootView;
    this.loadingDescription = loadingDescription;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, since no parent is passed and attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the ConstraintLayout root itself is returned for binding.
    View root = inflater.inflate(R.layout.loading_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingStateLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // If only the indicator is absent, the description lookup succeeds and the break leaves id at
    // R.id.loading_indicator.
    missingId: {
      id = R.id.loading_description;
      TextView loadingDescription = ViewBindings.findChildViewById(rootView, id);
      if (loadingDescription == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      // The indicator type comes from this variable through the generic lookup, so the cast
      // happens at this assignment.
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LoadingStateLayoutBinding((ConstraintLayout) rootView, loadingDescription,
          loadingIndicator);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
