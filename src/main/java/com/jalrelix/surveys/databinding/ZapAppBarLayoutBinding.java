/*
 * Binds the zap_app_bar_layout, a FrameLayout root, to seven typed child fields for the bar's icon
 * container, its text and image titles, and its balance area. The one-argument inflate calls the
 * three-argument one. That overload inflates detached, optionally adds the root to the parent and
 * calls bind. bind resolves the seven children by id in declaration order, then either returns a
 * fully populated binding or throws naming the first missing id.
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

public final class ZapAppBarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a RelativeLayout container, not an image view; a layout with another view type under
   * this id fails in bind.
   */
  @NonNull
  public final RelativeLayout appBarIcon;

  @NonNull
  public final TextView appBarTitle;

  /**
   * bind requires both appBarTitle and appBarTitleImage, so the layout must contain both views.
   */
  @NonNull
  public final ImageView appBarTitleImage;

  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final TextView currentBalanceText;

  @NonNull
  public final TextView myBalanceCaption;

  /**
   * The wide app bar binding uses the same id name. Each bind searches only below its own root, so
   * the two lookups never find each other's views.
   */
  @NonNull
  public final ImageView pendingBalanceIndicatorImageView;

  private ZapAppBarLayoutBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout appBarIcon,
      @NonNull TextView appBarTitle, @NonNull ImageView appBarTitleImage,
      @NonNull LinearLayout balanceContainer, @NonNull TextView currentBalanceText,
      @NonNull TextView myBalanceCaption,
      @NonNull ImageView pendingBalanceIndicatorImageView) {
    this.rootView = rootView;
    this.appBarIcon = appBarIcon;
    this.appBarTitle = appBarTitle;
    this.appBarTitleImage = appBarTitleImage;
    this.balanceContainer = balanceContainer;
    this.currentBalanceText = currentBalanceText;
    this.myBalanceCaption = myBalanceCaption;
    this.pendingBalanceIndicatorImageView = pendingBalanceIndicatorImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZapAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZapAppBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root and use parent only for layout
    // params. addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.zap_app_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZapAppBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.appBarIcon;
      RelativeLayout appBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (appBarIcon == null) {
        break missingId;
      }

      id = R.id.appBarTitle;
      TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBarTitle == null) {
        break missingId;
      }

      id = R.id.appBarTitleImage;
      ImageView appBarTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (appBarTitleImage == null) {
        break missingId;
      }

      id = R.id.balanceContainer;
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.currentBalanceText;
      TextView currentBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceText == null) {
        break missingId;
      }

      id = R.id.myBalanceCaption;
      TextView myBalanceCaption = ViewBindings.findChildViewById(rootView, id);
      if (myBalanceCaption == null) {
        break missingId;
      }

      id = R.id.pendingBalanceIndicatorImageView;
      ImageView pendingBalanceIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (pendingBalanceIndicatorImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all seven
      // children were found.
      return new ZapAppBarLayoutBinding((FrameLayout) rootView, appBarIcon, appBarTitle,
          appBarTitleImage, balanceContainer, currentBalanceText, myBalanceCaption,
          pendingBalanceIndicatorImageView);
    }
    // Example: if only myBalanceCaption is absent, the first five lookups succeed, id is left at
    // R.id.myBalanceCaption, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
