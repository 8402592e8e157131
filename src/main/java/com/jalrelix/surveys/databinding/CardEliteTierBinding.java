/*
 * Declares the typed view fields of the elite tier card layout on top of the data binding base
 * class and leaves the binding work to a concrete subclass. Each inflate overload calls
 * ViewDataBinding.inflateInternal with the card_elite_tier layout id. The bind overloads pass an
 * existing view to the base class lookup under that same id and cast the result to this type.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.ZapProgressBar;

public abstract class CardEliteTierBinding extends ViewDataBinding {
  @NonNull
  public final ImageView lockedIcon;

  @NonNull
  public final ImageView nextTierIcon;

  @NonNull
  public final LinearLayout percentLayout;

  @NonNull
  public final TextView percentageText;

  @NonNull
  public final RelativeLayout tierBody;

  @NonNull
  public final CircularProgressBar tierCircularProgress;

  @NonNull
  public final TextView tierGoalDesc;

  @NonNull
  public final TextView tierGoalTitle;

  @NonNull
  public final RelativeLayout tierHeader;

  @NonNull
  public final ImageView tierIcon;

  @NonNull
  public final ZapProgressBar tierProgress;

  @NonNull
  public final TextView tierSubtitle;

  @NonNull
  public final TextView tierTitle;

  /**
   * Every field is final and assigned only here. _localFieldCount tells the base class how many
   * observable fields it tracks; the subclass passes 0.
   */
  protected CardEliteTierBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView lockedIcon, ImageView nextTierIcon, LinearLayout percentLayout,
      TextView percentageText, RelativeLayout tierBody, CircularProgressBar tierCircularProgress,
      TextView tierGoalDesc, TextView tierGoalTitle, RelativeLayout tierHeader, ImageView tierIcon,
      ZapProgressBar tierProgress, TextView tierSubtitle, TextView tierTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockedIcon = lockedIcon;
    this.nextTierIcon = nextTierIcon;
    this.percentLayout = percentLayout;
    this.percentageText = percentageText;
    this.tierBody = tierBody;
    this.tierCircularProgress = tierCircularProgress;
    this.tierGoalDesc = tierGoalDesc;
    this.tierGoalTitle = tierGoalTitle;
    this.tierHeader = tierHeader;
    this.tierIcon = tierIcon;
    this.tierProgress = tierProgress;
    this.tierSubtitle = tierSubtitle;
    this.tierTitle = tierTitle;
  }

  @NonNull
  public static CardEliteTierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and hands off to the deprecated overload, which does the real
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardEliteTierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the plain view binding classes, attachToRoot is passed straight through, so the
    // library does any attaching.
    return ViewDataBinding.<CardEliteTierBinding>inflateInternal(inflater, R.layout.card_elite_tier, root, attachToRoot, component);
  }

  @NonNull
  public static CardEliteTierBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which ends in a detached inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardEliteTierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false for attach gives a view that is not in any hierarchy.
    return ViewDataBinding.<CardEliteTierBinding>inflateInternal(inflater, R.layout.card_elite_tier, null, false, component);
  }

  public static CardEliteTierBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardEliteTierBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base class can resolve the binding for this layout, then narrows
    // the result to this type.
    return (CardEliteTierBinding)bind(component, view, R.layout.card_elite_tier);
  }
}
