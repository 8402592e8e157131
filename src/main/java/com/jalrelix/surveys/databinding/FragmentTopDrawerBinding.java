/*
 * Gives typed access to the top drawer layout: a FrameLayout root holding balance text and
 * caption, a logo, a pending-balance indicator, a multiplier area, a currency promotion widget
 * with a name and an hours and minutes timer, and a few placeholder views. Both inflate overloads
 * finish in bind. bind looks up sixteen required children by id, one after another, and abandons
 * the labeled block at the first null. It then reports that view's resource name in a
 * NullPointerException. Unlike the other bindings, the root has no public container alias; it is
 * only reachable through getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

/**
 * A view binding class for the layout file R.layout.fragment_top_drawer.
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
public final class FragmentTopDrawerBinding implements ViewBinding {
  /**
   * Held privately; callers reach it through getRoot, typed as FrameLayout.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final LinearLayout balanceContainer;

  @NonNull public final CardView bonusWidgetCollapsedFake;

  /**
   * Typed as plain View, so whatever class the layout uses for this id is accepted without a cast
   * failure.
   */
  @NonNull public final View bottomSpacing;

  @NonNull public final RelativeLayout currencyPromotionWidget;

  @NonNull public final TextView currentBalanceText;

  @NonNull public final ImageView eliteIconFake;

  @NonNull public final ImageView imageViewLogo;

  @NonNull public final RelativeLayout multiplierContainer;

  @NonNull public final TextView multiplierText;

  @NonNull public final TextView myBalanceCaption;

  @NonNull public final ImageView pendingBalanceIndicatorImageView;

  @NonNull public final LinearLayout promotionDurationContainer;

  @NonNull public final TextView promotionNameText;

  @NonNull public final TextView timerHoursText;

  @NonNull public final TextView timerMinutesText;

  @NonNull public final TextView txtRemaining;

  private FragmentTopDrawerBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout balanceContainer, @NonNull CardView bonusWidgetCollapsedFake,
      @NonNull View bottomSpacing, @NonNull RelativeLayout currencyPromotionWidget,
      @NonNull TextView currentBalanceText, @NonNull ImageView eliteIconFake,
      @NonNull ImageView imageViewLogo, @NonNull RelativeLayout multiplierContainer,
      @NonNull TextView multiplierText, @NonNull TextView myBalanceCaption,
      @NonNull ImageView pendingBalanceIndicatorImageView,
      @NonNull LinearLayout promotionDurationContainer, @NonNull TextView promotionNameText,
      @NonNull TextView timerHoursText, @NonNull TextView timerMinutesText,
      @NonNull TextView txtRemaining) {
    this.rootView = rootView;
    this.balanceContainer = balanceContainer;
    this.bonusWidgetCollapsedFake = bonusWidgetCollapsedFake;
    this.bottomSpacing = bottomSpacing;
    this.currencyPromotionWidget = currencyPromotionWidget;
    this.currentBalanceText = currentBalanceText;
    this.eliteIconFake = eliteIconFake;
    this.imageViewLogo = imageViewLogo;
    this.multiplierContainer = multiplierContainer;
    this.multiplierText = multiplierText;
    this.myBalanceCaption = myBalanceCaption;
    this.pendingBalanceIndicatorImageView = pendingBalanceIndicatorImageView;
    this.promotionDurationContainer = promotionDurationContainer;
    this.promotionNameText = promotionNameText;
    this.timerHoursText = timerHoursText;
    this.timerMinutesText = timerMinutesText;
    this.txtRemaining = txtRemaining;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind was given, cast once when the binding was built.
    return rootView;
  }

  @NonNull
  public static FragmentTopDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's XML layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the root itself. Attaching to the
    // parent is done separately, only on request.
    View root = inflater.inflate(R.layout.fragment_top_drawer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id pointing at the view that was
    // missing. The order of the sixteen steps decides which one is named when several are absent.
    missingId: {
      id = R.id.balanceContainer;
      // findChildViewById returns null when no child has this id. Its result is cast to the
      // declared type on assignment, so a view of the wrong class throws ClassCastException
      // instead of breaking out.
      LinearLayout balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.bonus_widget_collapsed_fake;
      // Declared as CardView, so the layout must give this id a CardView or a subclass; otherwise
      // the assignment cast fails.
      CardView bonusWidgetCollapsedFake = ViewBindings.findChildViewById(rootView, id);
      if (bonusWidgetCollapsedFake == null) {
        break missingId;
      }

      id = R.id.bottomSpacing;
      // A plain View lookup. It can only fail here by being absent, never by its class.
      View bottomSpacing = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacing == null) {
        break missingId;
      }

      id = R.id.currencyPromotionWidget;
      RelativeLayout currencyPromotionWidget = ViewBindings.findChildViewById(rootView, id);
      if (currencyPromotionWidget == null) {
        break missingId;
      }

      id = R.id.currentBalanceText;
      TextView currentBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceText == null) {
        break missingId;
      }

      id = R.id.eliteIconFake;
      ImageView eliteIconFake = ViewBindings.findChildViewById(rootView, id);
      if (eliteIconFake == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.multiplierContainer;
      RelativeLayout multiplierContainer = ViewBindings.findChildViewById(rootView, id);
      if (multiplierContainer == null) {
        break missingId;
      }

      id = R.id.multiplierText;
      TextView multiplierText = ViewBindings.findChildViewById(rootView, id);
      if (multiplierText == null) {
        break missingId;
      }

      id = R.id.myBalanceCaption;
      TextView myBalanceCaption = ViewBindings.findChildViewById(rootView, id);
      if (myBalanceCaption == null) {
        break missingId;
      }

      id = R.id.pendingBalanceIndicatorImageView;
      // The longest-named lookup follows the same rule: absent means break, wrong class means
      // ClassCastException.
      ImageView pendingBalanceIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (pendingBalanceIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.promotionDurationContainer;
      LinearLayout promotionDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (promotionDurationContainer == null) {
        break missingId;
      }

      id = R.id.promotionNameText;
      TextView promotionNameText = ViewBindings.findChildViewById(rootView, id);
      if (promotionNameText == null) {
        break missingId;
      }

      id = R.id.timerHoursText;
      TextView timerHoursText = ViewBindings.findChildViewById(rootView, id);
      if (timerHoursText == null) {
        break missingId;
      }

      id = R.id.timerMinutesText;
      TextView timerMinutesText = ViewBindings.findChildViewById(rootView, id);
      if (timerMinutesText == null) {
        break missingId;
      }

      id = R.id.txtRemaining;
      TextView txtRemaining = ViewBindings.findChildViewById(rootView, id);
      if (txtRemaining == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The root is cast to FrameLayout only here,
      // so a root of another type passes every lookup and then throws ClassCastException.
      return new FragmentTopDrawerBinding((FrameLayout) rootView, balanceContainer,
          bonusWidgetCollapsedFake, bottomSpacing, currencyPromotionWidget, currentBalanceText,
          eliteIconFake, imageViewLogo, multiplierContainer, multiplierText, myBalanceCaption,
          pendingBalanceIndicatorImageView, promotionDurationContainer, promotionNameText,
          timerHoursText, timerMinutesText, txtRemaining);
    }
    // Produces a name such as "com.jalrelix.surveys:id/txtRemaining". An id unknown to these resources
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though the real cause is a layout that lacks
    // one of the sixteen ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
