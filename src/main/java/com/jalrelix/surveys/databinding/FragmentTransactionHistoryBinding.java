package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrelix.surveys.R;

/**
 * A view binding class for the layout file R.layout.fragment_transaction_history.
 *
 * <p>You can use this binding class to:
 * <ul>
 *   <li>Reference views in the associated layout by their IDs.
 *   <li>Inflate the layout and bind it to your source code.
 * </ul>
 *
 * <p>You can obtain an instance of this binding by calling the static factory method {@link
 * #inflate(LayoutInflater)}, specifying the desired layout hierarchy to be inflated.
 */
public final class FragmentTransactionHistoryBinding implements ViewBinding {
  @NonNull private final ListView rootView;

  @NonNull public final ListView listViewEarningsHistory;

  private FragmentTransactionHistoryBinding(@NonNull ListView rootView,
      @NonNull ListView listViewEarningsHistory) {
    this.rootView = rootView;
    this.listViewEarningsHistory = listViewEarningsHistory;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout is a single ListView, so the root doubles as listViewEarningsHistory and no child
   * lookup is done.
   */
  @NonNull
  public static FragmentTransactionHistoryBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a binding with null fields could be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ListView throws ClassCastException here.
    ListView listViewEarningsHistory = (ListView) rootView;

    return new FragmentTransactionHistoryBinding((ListView) rootView, listViewEarningsHistory);
  }
}
