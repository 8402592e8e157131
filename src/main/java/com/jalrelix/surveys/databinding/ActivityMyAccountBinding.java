/*
 * Exposes the five TextViews of the activity_my_account layout as final fields and offers static
 * factories that build a binding, either by inflating that layout or by binding to a view already
 * inflated from it. The overloads without a component pass DataBindingUtil.getDefaultComponent()
 * on to the deprecated overloads. Those hand R.layout.activity_my_account to ViewDataBinding's
 * inflateInternal or bind and return the result as this type.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;

/**
 * Binding for activity_my_account, the account settings list.
 * Every field is assigned once in the constructor.
 */
public abstract class ActivityMyAccountBinding extends ViewDataBinding {
  @NonNull
  public final TextView accountEmailText;

  @NonNull
  public final TextView changePasswdItem;

  @NonNull
  public final TextView earningsHistoryItem;

  @NonNull
  public final TextView logoutItem;

  @NonNull
  public final TextView removeAccountItem;

  /**
   * Subclasses must pass the views in this parameter order; _localFieldCount is the number of
   * observed fields the base class tracks.
   */
  protected ActivityMyAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView accountEmailText, TextView changePasswdItem,
      TextView earningsHistoryItem, TextView logoutItem, TextView removeAccountItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountEmailText = accountEmailText;
    this.changePasswdItem = changePasswdItem;
    this.earningsHistoryItem = earningsHistoryItem;
    this.logoutItem = logoutItem;
    this.removeAccountItem = removeAccountItem;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root the layout is inflated without a parent, and LayoutInflater then ignores
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyAccountBinding>inflateInternal(inflater, R.layout.activity_my_account, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attach, so the returned root is not added to any view group.
    return ViewDataBinding.<ActivityMyAccountBinding>inflateInternal(inflater, R.layout.activity_my_account, null, false, component);
  }

  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view inflated from activity_my_account elsewhere; the layout id tells the base
    // class which binding to build for it.
    return (ActivityMyAccountBinding)bind(component, view, R.layout.activity_my_account);
  }
}
