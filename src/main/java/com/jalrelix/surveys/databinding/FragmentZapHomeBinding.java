/*
 * Holds typed references to the sectionsContainer and spacing views of the fragment_zap_home
 * layout, whose root must be a ScrollView. The inflate overloads feed bind, which checks both ids
 * in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class FragmentZapHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout sectionsContainer;

  /**
   * Typed as plain View, so an element of any view class with this id passes the check.
   */
  @NonNull
  public final View spacing;

  private FragmentZapHomeBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout sectionsContainer, @NonNull View spacing) {
    this.rootView = rootView;
    this.sectionsContainer = sectionsContainer;
    this.spacing = spacing;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZapHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZapHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, reaches bind; the parent only
    // supplies layout params. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_zap_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZapHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both ids are missing, the error names sectionsContainer, because its check runs first.
      id = R.id.sectionsContainer;
      LinearLayout sectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionsContainer == null) {
        break missingId;
      }

      id = R.id.spacing;
      View spacing = ViewBindings.findChildViewById(rootView, id);
      if (spacing == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView.
      return new FragmentZapHomeBinding((ScrollView) rootView, sectionsContainer, spacing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
