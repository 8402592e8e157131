/*
 * Exposes the views of the cash-out email layout as public final fields and provides the static
 * factories that inflate or bind that layout. Each inflate and bind overload without a component
 * argument forwards to its deprecated twin, passing DataBindingUtil.getDefaultComponent(). The
 * twins pass R.layout.activity_cashout to ViewDataBinding, which creates the concrete binding for
 * that layout. That concrete class hands the views it found to the protected constructor, so every
 * field is set by the time a factory returns.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrelix.surveys.R;

/**
 * Binding for activity_cashout, the screen that asks for the cash-out email twice.
 * Every field is assigned once in the constructor.
 */
public abstract class ActivityCashoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCashout;

  @NonNull
  public final ImageView cashOutOptionLogo;

  @NonNull
  public final TextInputEditText confirmEmailInput;

  @NonNull
  public final TextInputLayout confirmEmailWrapper;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView differentEmailWarning;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailWrapper;

  @NonNull
  public final TextView newBalanceText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields; the implementation class
   * passes 0. The view arguments come in alphabetical order of field name, not in layout order, so
   * callers must match them by position.
   */
  protected ActivityCashoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCashout, ImageView cashOutOptionLogo,
      TextInputEditText confirmEmailInput, TextInputLayout confirmEmailWrapper, TextView descText,
      TextView differentEmailWarning, TextInputEditText emailInput, TextInputLayout emailWrapper,
      TextView newBalanceText, ProgressBar progressBar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCashout = btnCashout;
    this.cashOutOptionLogo = cashOutOptionLogo;
    this.confirmEmailInput = confirmEmailInput;
    this.confirmEmailWrapper = confirmEmailWrapper;
    this.descText = descText;
    this.differentEmailWarning = differentEmailWarning;
    this.emailInput = emailInput;
    this.emailWrapper = emailWrapper;
    this.newBalanceText = newBalanceText;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityCashoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params for the inflated root view. With attachToRoot true, the tree
    // is also added to root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the given layout id and returns the binding created for it; the
    // type argument fixes the return type.
    return ViewDataBinding.<ActivityCashoutBinding>inflateInternal(inflater, R.layout.activity_cashout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCashoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from one and is attached nowhere, so the
    // caller adds getRoot() to its container or sets it as content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCashoutBinding>inflateInternal(inflater, R.layout.activity_cashout, null, false, component);
  }

  @NonNull
  public static ActivityCashoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCashoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view that is already inflated; the cast relies on view
    // being the root of activity_cashout.
    return (ActivityCashoutBinding)bind(component, view, R.layout.activity_cashout);
  }
}
