/*
 * Binds the item_cashout_option layout by holding final references to its LinearLayout root, the
 * logo ImageView and the LinearLayout that contains the price options. Both inflate overloads end
 * in bind, so a binding only exists once every required child has been found. If a child is
 * missing, bind throws a NullPointerException that names it, so no partly filled binding is ever
 * returned.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ItemCashoutOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cashOutOptionLogo;

  @NonNull
  public final LinearLayout priceOptionsContainer;

  private ItemCashoutOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cashOutOptionLogo, @NonNull LinearLayout priceOptionsContainer) {
    this.rootView = rootView;
    this.cashOutOptionLogo = cashOutOptionLogo;
    this.priceOptionsContainer = priceOptionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashoutOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashoutOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters. The add is
    // done by hand below, which means the same root View is bound whether or not it gets attached.
    View root = inflater.inflate(R.layout.item_cashout_option, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashoutOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run in field order and each one overwrites id first. If the logo is present but the
    // container is absent, id ends as R.id.priceOptionsContainer and that is the name reported.
    missingId: {
      id = R.id.cashOutOptionLogo;
      ImageView cashOutOptionLogo = ViewBindings.findChildViewById(rootView, id);
      if (cashOutOptionLogo == null) {
        break missingId;
      }

      id = R.id.priceOptionsContainer;
      LinearLayout priceOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceOptionsContainer == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after both children have already been found.
      return new ItemCashoutOptionBinding((LinearLayout) rootView, cashOutOptionLogo,
          priceOptionsContainer);
    }
    // getResourceName returns the full package:type/entry form of the id, so the exception message
    // names the exact layout child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
