/*
 * Binds the item_cashout_option_header layout, whose FrameLayout root holds one required TextView
 * for the progress description. The layout is inflated without attaching and optionally added to
 * the parent. bind then either wraps both views or throws with the name of the absent id.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ItemCashoutOptionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView progressDescText;

  private ItemCashoutOptionHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView progressDescText) {
    this.rootView = rootView;
    this.progressDescText = progressDescText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashoutOptionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashoutOptionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from it,
    // while the branch below decides whether to add the view.
    View root = inflater.inflate(R.layout.item_cashout_option_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashoutOptionHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // There is only one required child, so leaving this block early always means id is
    // R.id.progressDescText.
    missingId: {
      id = R.id.progressDescText;
      TextView progressDescText = ViewBindings.findChildViewById(rootView, id);
      if (progressDescText == null) {
        break missingId;
      }

      // The root view must be a FrameLayout for this cast to succeed, matching the type that
      // getRoot returns.
      return new ItemCashoutOptionHeaderBinding((FrameLayout) rootView, progressDescText);
    }
    // Runs only after the labelled break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
