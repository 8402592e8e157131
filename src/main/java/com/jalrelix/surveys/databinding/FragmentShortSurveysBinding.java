/*
 * Binds the short-surveys fragment layout to typed fields; its views match those of the
 * best-surveys binding, but it inflates fragment_short_surveys. Inflation goes through either
 * inflate overload into bind, which casts the LinearLayout root, looks up five children in order
 * and throws a NullPointerException naming the first absent one. A returned binding therefore
 * holds a non-null reference for each field.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class FragmentShortSurveysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself rather than a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final RecyclerView nativeSurveysRecyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final RelativeLayout whatsThis;

  private FragmentShortSurveysBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView ivQuestion,
      @NonNull RecyclerView nativeSurveysRecyclerView, @NonNull TextView title,
      @NonNull ImageView triangle, @NonNull RelativeLayout whatsThis) {
    this.rootView = rootView;
    this.container = container;
    this.ivQuestion = ivQuestion;
    this.nativeSurveysRecyclerView = nativeSurveysRecyclerView;
    this.title = title;
    this.triangle = triangle;
    this.whatsThis = whatsThis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortSurveysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortSurveysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the layout parameters here; the root joins parent solely
    // through the addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_short_surveys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortSurveysBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is not reachable through findChildViewById, which looks only at descendants, so
      // it is taken by cast; a non-LinearLayout root fails here with ClassCastException before any
      // lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ivQuestion;
      // Checks run in the order listed, so when several children are absent the first in this
      // sequence is the one reported.
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.native_surveys_recycler_view;
      RecyclerView nativeSurveysRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nativeSurveysRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.whatsThis;
      RelativeLayout whatsThis = ViewBindings.findChildViewById(rootView, id);
      if (whatsThis == null) {
        break missingId;
      }

      return new FragmentShortSurveysBinding((LinearLayout) rootView, container, ivQuestion,
          nativeSurveysRecyclerView, title, triangle, whatsThis);
    }
    // id still holds the failed lookup's ID because every break leaves the block right after that
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
