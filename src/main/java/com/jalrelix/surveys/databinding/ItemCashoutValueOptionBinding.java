/*
 * Binds the item_cashout_value_option layout: a LinearLayout root with a select Button, a logo
 * ImageView and two price TextViews. Every path to a binding passes through bind. bind looks the
 * four children up in a fixed order and stops at the first one that is absent. The fields are
 * final and public, so callers read views straight from the binding after construction.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ItemCashoutValueOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSelect;

  @NonNull
  public final ImageView cashOutOptionLogo;

  @NonNull
  public final TextView optionDiscountPrice;

  @NonNull
  public final TextView optionPrice;

  /**
   * optionDiscountPrice and optionPrice are both TextViews, so swapping them here or in the call
   * from bind would still compile but would bind each field to the other view.
   */
  private ItemCashoutValueOptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSelect, @NonNull ImageView cashOutOptionLogo,
      @NonNull TextView optionDiscountPrice, @NonNull TextView optionPrice) {
    this.rootView = rootView;
    this.buttonSelect = buttonSelect;
    this.cashOutOptionLogo = cashOutOptionLogo;
    this.optionDiscountPrice = optionDiscountPrice;
    this.optionPrice = optionPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashoutValueOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashoutValueOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then lets the flag below decide whether parent receives the view.
    View root = inflater.inflate(R.layout.item_cashout_value_option, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashoutValueOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Checks run as buttonSelect, cashOutOptionLogo, optionDiscountPrice, then optionPrice. For
    // example, if only optionPrice is absent, three lookups succeed and id is R.id.optionPrice
    // when the block is left. If two are absent, the earlier one in this order is reported.
    missingId: {
      id = R.id.buttonSelect;
      Button buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.cashOutOptionLogo;
      ImageView cashOutOptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (cashOutOptionLogo == null) {
        break missingId;
      }

      id = R.id.optionDiscountPrice;
      TextView optionDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (optionDiscountPrice == null) {
        break missingId;
      }

      id = R.id.optionPrice;
      TextView optionPrice = ViewBindings.findChildViewById(rootView, id);
      if (optionPrice == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the root is cast to LinearLayout,
      // which the layout's root must be.
      return new ItemCashoutValueOptionBinding((LinearLayout) rootView, buttonSelect,
          cashOutOptionLogo, optionDiscountPrice, optionPrice);
    }
    // Turns the integer id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
