/*
 * Gives typed access to the six child views of the view_daily_login_active layout under its
 * RelativeLayout root: two TextViews, a ShadowLayout and three FrameLayouts. inflate creates the
 * tree and forwards it to bind. bind resolves the children by id one after another and passes
 * them, with the cast root, to the private constructor. bind stops at the first child it cannot
 * find and throws NullPointerException with that id's resource name, so a built instance has all
 * six fields set.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.ShadowLayout;

/**
 * Field names are camel-cased forms of the layout ids, so animationView, dayRewardTextView and
 * loadingContainer come from animation_view, day_reward_text_view and loading_container.
 */
public final class ViewDailyLoginActiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activeDayText;

  @NonNull
  public final ShadowLayout animationView;

  @NonNull
  public final FrameLayout btnClaim;

  @NonNull
  public final FrameLayout btnClaimed;

  @NonNull
  public final TextView dayRewardTextView;

  @NonNull
  public final FrameLayout loadingContainer;

  private ViewDailyLoginActiveBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activeDayText, @NonNull ShadowLayout animationView,
      @NonNull FrameLayout btnClaim, @NonNull FrameLayout btnClaimed,
      @NonNull TextView dayRewardTextView, @NonNull FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.activeDayText = activeDayText;
    this.animationView = animationView;
    this.btnClaim = btnClaim;
    this.btnClaimed = btnClaimed;
    this.dayRewardTextView = dayRewardTextView;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyLoginActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailyLoginActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The single attach, when requested, is the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_daily_login_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyLoginActiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order. Example: if btnClaim and loadingContainer are both absent,
      // only btnClaim is reported, because the break happens at its check and loadingContainer is
      // never searched.
      id = R.id.activeDayText;
      TextView activeDayText = ViewBindings.findChildViewById(rootView, id);
      if (activeDayText == null) {
        break missingId;
      }

      id = R.id.animation_view;
      ShadowLayout animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnClaim;
      FrameLayout btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = R.id.btnClaimed;
      FrameLayout btnClaimed = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimed == null) {
        break missingId;
      }

      id = R.id.day_reward_text_view;
      TextView dayRewardTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayRewardTextView == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type fails here with
      // ClassCastException after all six lookups have succeeded.
      return new ViewDailyLoginActiveBinding((RelativeLayout) rootView, activeDayText, animationView,
          btnClaim, btnClaimed, dayRewardTextView, loadingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
