/*
 * Exposes the sixteen views of the cash-out start layout as public final fields: the balance texts
 * and progress indicator, the option logo, the containers, the PayPal login and disconnect groups,
 * and the cash-out button. The static inflate and bind overloads without a component forward to
 * deprecated twins with DataBindingUtil.getDefaultComponent(). Those twins pass
 * R.layout.activity_cashout_starting to ViewDataBinding, which builds the concrete binding. That
 * concrete class supplies each view through the protected constructor, so all fields are set when
 * a factory returns.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

/**
 * Binding for activity_cashout_starting, the screen that shows the balance against the
 * cash-out limit and the values or PayPal login of the chosen option.
 * Every field is assigned once in the constructor.
 */
public abstract class ActivityCashoutStartingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adjustableContainer;

  @NonNull
  public final LinearProgressIndicator balanceProgressBar;

  /**
   * Typed as the app's TransitionButton rather than a plain Button, as is paypalLoginButton;
   * paypalDisconnectButton is a plain Button.
   */
  @NonNull
  public final TransitionButton cashOutButton;

  @NonNull
  public final ImageView cashOutOptionLogo;

  @NonNull
  public final TextView currentBalanceText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ProgressBar disconnectProgressBar;

  @NonNull
  public final Button paypalDisconnectButton;

  @NonNull
  public final LinearLayout paypalDisconnectView;

  @NonNull
  public final TextView paypalEmailText;

  @NonNull
  public final TransitionButton paypalLoginButton;

  @NonNull
  public final LinearLayout paypalLoginView;

  @NonNull
  public final LinearLayout predefinedContainer;

  @NonNull
  public final TextView progressDescText;

  @NonNull
  public final TextView shortAmountText;

  @NonNull
  public final TextView titleText;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields, and the implementation
   * passes 0. The sixteen views come in alphabetical order of field name, for example
   * adjustableContainer first and titleText last. Several parameters share a type (five
   * LinearLayouts, six TextViews), so a swapped position would still compile.
   */
  protected ActivityCashoutStartingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adjustableContainer,
      LinearProgressIndicator balanceProgressBar, TransitionButton cashOutButton,
      ImageView cashOutOptionLogo, TextView currentBalanceText, TextView descText,
      ProgressBar disconnectProgressBar, Button paypalDisconnectButton,
      LinearLayout paypalDisconnectView, TextView paypalEmailText,
      TransitionButton paypalLoginButton, LinearLayout paypalLoginView,
      LinearLayout predefinedContainer, TextView progressDescText, TextView shortAmountText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustableContainer = adjustableContainer;
    this.balanceProgressBar = balanceProgressBar;
    this.cashOutButton = cashOutButton;
    this.cashOutOptionLogo = cashOutOptionLogo;
    this.currentBalanceText = currentBalanceText;
    this.descText = descText;
    this.disconnectProgressBar = disconnectProgressBar;
    this.paypalDisconnectButton = paypalDisconnectButton;
    this.paypalDisconnectView = paypalDisconnectView;
    this.paypalEmailText = paypalEmailText;
    this.paypalLoginButton = paypalLoginButton;
    this.paypalLoginView = paypalLoginView;
    this.predefinedContainer = predefinedContainer;
    this.progressDescText = progressDescText;
    this.shortAmountText = shortAmountText;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityCashoutStartingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated root. With attachToRoot true, the inflated tree
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashoutStartingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding made for it; the type
    // argument only fixes the return type.
    return ViewDataBinding.<ActivityCashoutStartingBinding>inflateInternal(inflater, R.layout.activity_cashout_starting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCashoutStartingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are taken from a container and nothing is
    // attached; the caller places getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashoutStartingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here matches inflating without a parent, as in the one-argument
    // overload above.
    return ViewDataBinding.<ActivityCashoutStartingBinding>inflateInternal(inflater, R.layout.activity_cashout_starting, null, false, component);
  }

  @NonNull
  public static ActivityCashoutStartingBinding bind(@NonNull View view) {
    // Used when the view tree already exists, for example after a plain setContentView; no new
    // views are inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashoutStartingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of activity_cashout_starting; bind looks up or
    // creates the binding for that layout id.
    return (ActivityCashoutStartingBinding)bind(component, view, R.layout.activity_cashout_starting);
  }
}
