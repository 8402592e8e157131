/*
 * Exposes the error screen's title, description, retry button and log-out button as public final
 * fields. The inflate and bind overloads without a component forward to deprecated twins with
 * DataBindingUtil.getDefaultComponent(). Those twins pass R.layout.activity_error to
 * ViewDataBinding, which builds the concrete binding. The concrete class fills the fields through
 * the protected constructor.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

/**
 * Binding for activity_error, the full-screen error with retry and log-out actions.
 * Every field is assigned once in the constructor.
 */
public abstract class ActivityErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TransitionButton btnRetry;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final TextView errorTitle;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields, and the implementation
   * passes 0. The views arrive in alphabetical order of field name, from btnLogout to errorTitle.
   * The two TextViews share a type, so swapping them would still compile.
   */
  protected ActivityErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLogout, TransitionButton btnRetry, TextView errorDescription,
      TextView errorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.btnRetry = btnRetry;
    this.errorDescription = errorDescription;
    this.errorTitle = errorTitle;
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the inflated root its layout params and, when attachToRoot is true, becomes its
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding made for it.
    return ViewDataBinding.<ActivityErrorBinding>inflateInternal(inflater, R.layout.activity_error, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityErrorBinding>inflateInternal(inflater, R.layout.activity_error, null, false, component);
  }

  @NonNull
  public static ActivityErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of activity_error.
    return (ActivityErrorBinding)bind(component, view, R.layout.activity_error);
  }
}
