/*
 * Holds typed references to the views of the bonus widget layout, rooted at a RelativeLayout. bind
 * resolves nine children by id in a fixed order and takes the root itself as bonusWidgetLayout.
 * Because of that, rootView and bonusWidgetLayout always hold the same object. The inflate
 * overloads inflate the layout and pass it to bind. A missing child stops the lookups and raises
 * an exception naming its id.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.jalrelix.surveys.R;

public final class BonusWidgetLayoutBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; the same instance is also public as bonusWidgetLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView auxText;

  @NonNull
  public final RelativeLayout bonusWidgetLayout;

  @NonNull
  public final TextView claimHintText;

  @NonNull
  public final LinearLayout earningsDisplayLayout;

  @NonNull
  public final TextView earningsText;

  @NonNull
  public final TextView earningsTextSuffix;

  @NonNull
  public final LinearLayout earningsTextWrapper;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View eliteDivider;

  @NonNull
  public final ImageView eliteIcon;

  @NonNull
  public final CircularProgressBar pbBeforeElite;

  private BonusWidgetLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView auxText,
      @NonNull RelativeLayout bonusWidgetLayout, @NonNull TextView claimHintText,
      @NonNull LinearLayout earningsDisplayLayout, @NonNull TextView earningsText,
      @NonNull TextView earningsTextSuffix, @NonNull LinearLayout earningsTextWrapper,
      @NonNull View eliteDivider, @NonNull ImageView eliteIcon,
      @NonNull CircularProgressBar pbBeforeElite) {
    this.rootView = rootView;
    this.auxText = auxText;
    this.bonusWidgetLayout = bonusWidgetLayout;
    this.claimHintText = claimHintText;
    this.earningsDisplayLayout = earningsDisplayLayout;
    this.earningsText = earningsText;
    this.earningsTextSuffix = earningsTextSuffix;
    this.earningsTextWrapper = earningsTextWrapper;
    this.eliteDivider = eliteDivider;
    this.eliteIcon = eliteIcon;
    this.pbBeforeElite = pbBeforeElite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is attached below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bonus_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusWidgetLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only this lookup runs before the root is cast to RelativeLayout below. findChildViewById
      // searches beneath the root, which is why the root is taken by cast rather than by id.
      id = R.id.auxText;
      TextView auxText = ViewBindings.findChildViewById(rootView, id);
      if (auxText == null) {
        break missingId;
      }

      // The root view itself is the bonus widget layout
      RelativeLayout bonusWidgetLayout = (RelativeLayout) rootView;

      id = R.id.claimHintText;
      TextView claimHintText = ViewBindings.findChildViewById(rootView, id);
      if (claimHintText == null) {
        break missingId;
      }

      id = R.id.earningsDisplayLayout;
      LinearLayout earningsDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (earningsDisplayLayout == null) {
        break missingId;
      }

      id = R.id.earningsText;
      TextView earningsText = ViewBindings.findChildViewById(rootView, id);
      if (earningsText == null) {
        break missingId;
      }

      id = R.id.earningsTextSuffix;
      TextView earningsTextSuffix = ViewBindings.findChildViewById(rootView, id);
      if (earningsTextSuffix == null) {
        break missingId;
      }

      id = R.id.earningsTextWrapper;
      LinearLayout earningsTextWrapper = ViewBindings.findChildViewById(rootView, id);
      if (earningsTextWrapper == null) {
        break missingId;
      }

      id = R.id.eliteDivider;
      View eliteDivider = ViewBindings.findChildViewById(rootView, id);
      if (eliteDivider == null) {
        break missingId;
      }

      id = R.id.eliteIcon;
      ImageView eliteIcon = ViewBindings.findChildViewById(rootView, id);
      if (eliteIcon == null) {
        break missingId;
      }

      id = R.id.pbBeforeElite;
      CircularProgressBar pbBeforeElite = ViewBindings.findChildViewById(rootView, id);
      if (pbBeforeElite == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; rootView is cast again here and passed
      // alongside bonusWidgetLayout, both being the same view.
      return new BonusWidgetLayoutBinding((RelativeLayout) rootView, auxText, bonusWidgetLayout,
          claimHintText, earningsDisplayLayout, earningsText, earningsTextSuffix,
          earningsTextWrapper, eliteDivider, eliteIcon, pbBeforeElite);
    }
    // For example, if eliteIcon is missing, the first seven lookups succeed and id is left at
    // R.id.eliteIcon. getResourceName then turns that id into the full resource name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
