/*
 * Binds the zap-referrals layout, whose root is a ScrollView, to a FragmentContainerView child and
 * to the root itself. The inflate overloads inflate fragment_zap_referrals and pass the root to
 * bind, which throws a NullPointerException naming the container's ID if that child is absent.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class FragmentZapReferralsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FragmentContainerView fragmentReferral;

  /**
   * Not a separate view: bind sets it to the root, so it and getRoot return the same ScrollView.
   */
  @NonNull
  public final ScrollView parentScrollView;

  private FragmentZapReferralsBinding(@NonNull ScrollView rootView,
      @NonNull FragmentContainerView fragmentReferral, @NonNull ScrollView parentScrollView) {
    this.rootView = rootView;
    this.fragmentReferral = fragmentReferral;
    this.parentScrollView = parentScrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZapReferralsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZapReferralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_zap_referrals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZapReferralsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragmentReferral;
      FragmentContainerView fragmentReferral = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReferral == null) {
        break missingId;
      }

      // Cast instead of looked up because findChildViewById searches only below the root; this
      // step cannot reach the error path, which is why fragmentReferral is the only lookup.
      ScrollView parentScrollView = (ScrollView) rootView;

      return new FragmentZapReferralsBinding((ScrollView) rootView, fragmentReferral,
          parentScrollView);
    }
    // Only reached when fragmentReferral's lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
