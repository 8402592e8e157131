/*
 * Binds the cashout options layout, a FrameLayout root with a single RecyclerView, so callers get
 * the list as a typed field. Inflation follows the usual inflate-then-bind path, and bind throws
 * when the recycler's ID is absent.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ActivityCashoutOptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView cashoutOptionsRecycler;

  private ActivityCashoutOptionsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView cashoutOptionsRecycler) {
    this.rootView = rootView;
    this.cashoutOptionsRecycler = cashoutOptionsRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashoutOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashoutOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the FrameLayout itself; it is added to parent
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_cashout_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashoutOptionsBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup; on failure, the message gives the recycler's full resource name.
    missingId: {
      id = R.id.cashoutOptionsRecycler;
      RecyclerView cashoutOptionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cashoutOptionsRecycler == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ActivityCashoutOptionsBinding((FrameLayout) rootView, cashoutOptionsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
