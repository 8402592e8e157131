/*
 * Binds the zap_wide_app_bar_layout, a FrameLayout root, to seven typed fields. They cover a
 * balance container with its amount text and label, a logo image, a pending-balance indicator, and
 * a pending-cashout container with its text. Both inflate overloads reach bind. bind looks the
 * seven children up by id in a fixed order and throws at the first missing one, so a returned
 * binding has every field set.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ZapWideAppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a RelativeLayout here, while ZapAppBarLayoutBinding types its field of the same name
   * as a LinearLayout. The same id name holds a different view type in each layout.
   */
  @NonNull
  public final RelativeLayout balanceContainer;

  @NonNull
  public final TextView currentBalanceText;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView pendingBalanceIndicatorImageView;

  /**
   * The container and its text are both required; bind fails if either id is absent from the
   * layout.
   */
  @NonNull
  public final LinearLayout pendingCashoutContainer;

  @NonNull
  public final TextView pendingCashoutText;

  @NonNull
  public final TextView tvMyBalance;

  private ZapWideAppBarLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout balanceContainer, @NonNull TextView currentBalanceText,
      @NonNull ImageView imageViewLogo, @NonNull ImageView pendingBalanceIndicatorImageView,
      @NonNull LinearLayout pendingCashoutContainer, @NonNull TextView pendingCashoutText,
      @NonNull TextView tvMyBalance) {
    this.rootView = rootView;
    this.balanceContainer = balanceContainer;
    this.currentBalanceText = currentBalanceText;
    this.imageViewLogo = imageViewLogo;
    this.pendingBalanceIndicatorImageView = pendingBalanceIndicatorImageView;
    this.pendingCashoutContainer = pendingCashoutContainer;
    this.pendingCashoutText = pendingCashoutText;
    this.tvMyBalance = tvMyBalance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZapWideAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZapWideAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the layout root and uses parent only for layout
    // params. The manual addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zap_wide_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZapWideAppBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.balanceContainer;
      // findChildViewById is generic, so a layout that puts a non-RelativeLayout under this id
      // fails at this assignment with ClassCastException, not with the missing-view error.
      RelativeLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.currentBalanceText;
      TextView currentBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceText == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.pendingBalanceIndicatorImageView;
      ImageView pendingBalanceIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (pendingBalanceIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.pendingCashoutContainer;
      LinearLayout pendingCashoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingCashoutContainer == null) {
        break missingId;
      }

      id = R.id.pendingCashoutText;
      TextView pendingCashoutText = ViewBindings.findChildViewById(rootView, id);
      if (pendingCashoutText == null) {
        break missingId;
      }

      id = R.id.tvMyBalance;
      TextView tvMyBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvMyBalance == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException after
      // all lookups succeed.
      return new ZapWideAppBarLayoutBinding((FrameLayout) rootView, balanceContainer,
          currentBalanceText, imageViewLogo, pendingBalanceIndicatorImageView,
          pendingCashoutContainer, pendingCashoutText, tvMyBalance);
    }
    // Example: if only pendingCashoutText is absent, the first five lookups succeed, id holds
    // R.id.pendingCashoutText, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
