/*
 * Binds the item_cashout_price_option layout, a FrameLayout root wrapping one AppCompatTextView
 * for the price option. Callers either inflate through one of the two overloads or bind a root
 * view they already have. Both routes go through bind, which checks for the text view before
 * building the immutable binding.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ItemCashoutPriceOptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView priceOptionText;

  private ItemCashoutPriceOptionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView priceOptionText) {
    this.rootView = rootView;
    this.priceOptionText = priceOptionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashoutPriceOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root with no parent to derive layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashoutPriceOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the attach step below can stay optional and explicit.
    View root = inflater.inflate(R.layout.item_cashout_price_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashoutPriceOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.priceOptionText;
      // findChildViewById is generic, so the AppCompatTextView type comes from this variable. A
      // view with this id but of another type fails with ClassCastException at this assignment
      // rather than returning null.
      AppCompatTextView priceOptionText = ViewBindings.findChildViewById(rootView, id);
      if (priceOptionText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the field and getRoot both rely on that type.
      return new ItemCashoutPriceOptionBinding((FrameLayout) rootView, priceOptionText);
    }
    // The exception message carries the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
