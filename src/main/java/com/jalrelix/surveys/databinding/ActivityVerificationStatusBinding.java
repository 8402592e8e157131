/*
 * Declares the view references for the verification status layout and the static factories that
 * produce a binding for it. Every inflate overload funnels into inflateInternal with
 * R.layout.activity_verification_status, and every bind overload funnels into ViewDataBinding.bind
 * with the same layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the seven views through the protected
 * constructor, which stores them in final fields.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

public abstract class ActivityVerificationStatusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView banner;

  @NonNull
  public final TransitionButton btnAction;

  @NonNull
  public final TextView contactSupport;

  @NonNull
  public final TextView continueEarningText;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView verifyLater;

  protected ActivityVerificationStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView banner, TransitionButton btnAction,
      TextView contactSupport, TextView continueEarningText, TextView description, TextView title,
      TextView verifyLater) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
    // ActivityVerificationStatusBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.btnAction = btnAction;
    this.contactSupport = contactSupport;
    this.continueEarningText = continueEarningText;
    this.description = description;
    this.title = title;
    this.verifyLater = verifyLater;
  }

  @NonNull
  public static ActivityVerificationStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerificationStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // attachToRoot is forwarded as given, so with true the inflated layout is added to root as
    // part of inflation.
    return ViewDataBinding.<ActivityVerificationStatusBinding>inflateInternal(inflater, R.layout.activity_verification_status, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityVerificationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVerificationStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the result is detached and its layout params are not derived from any
    // container.
    return ViewDataBinding.<ActivityVerificationStatusBinding>inflateInternal(inflater, R.layout.activity_verification_status, null, false, bindingComponent);
  }

  public static ActivityVerificationStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerificationStatusBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the data binding machinery which binding to build for view; the returned
    // object is then cast to this type.
    return (ActivityVerificationStatusBinding)bind(bindingComponent, view, R.layout.activity_verification_status);
  }
}
