/*
 * Binds the item_cashout_option_section layout, pairing its LinearLayout root with one required
 * TextView. The one-argument inflate delegates to the three-argument form, which inflates,
 * optionally attaches and then hands the root to bind. bind is the only place a binding is built,
 * and it fails loudly if the TextView is not found under the root.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ItemCashoutOptionSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cashoutTextDesc;

  private ItemCashoutOptionSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cashoutTextDesc) {
    this.rootView = rootView;
    this.cashoutTextDesc = cashoutTextDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashoutOptionSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and its layout parameters
    // do not come from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashoutOptionSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cashout_option_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashoutOptionSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // With a single lookup, reaching the throw below means cashoutTextDesc was not found beneath
    // rootView.
    missingId: {
      id = R.id.cashoutTextDesc;
      TextView cashoutTextDesc = ViewBindings.findChildViewById(rootView, id);
      if (cashoutTextDesc == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; the cast is unchecked until runtime.
      return new ItemCashoutOptionSectionBinding((LinearLayout) rootView, cashoutTextDesc);
    }
    // Reached only through the break above, so id is always R.id.cashoutTextDesc at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
