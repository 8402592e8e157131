/*
 * Holds typed references to every view in the activity_onboarding layout, plus a nullable Integer
 * status that a subclass turns into view visibility. All inflate and bind overloads end in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_onboarding. They use
 * DataBindingUtil's default component when the caller passes none. A subclass looks up the views
 * and hands them to the protected constructor, which stores them in final fields, so they stay
 * fixed for the binding's lifetime. Callers change the status through setStatus and read it back
 * with getStatus.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final TextInputEditText confirmPwdEdit;

  @NonNull
  public final TransitionButton continueBtn;

  @NonNull
  public final TransitionButton continueWithEmailButton;

  @NonNull
  public final TextInputEditText emailEdit;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TransitionButton facebookButton;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final TransitionButton googleButton;

  @NonNull
  public final TextureView introVideo;

  @NonNull
  public final FrameLayout introVideoContainer;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final LinearLayout loginTip;

  @NonNull
  public final TextView loginTosPp;

  @NonNull
  public final TextInputEditText passwordEdit;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final ImageView returnBtn;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout signupOptionsLayout;

  @NonNull
  public final LinearLayout signupWithEmailLayout;

  @NonNull
  public final LinearLayout splitLine;

  @NonNull
  public final TextView switchBtn;

  @NonNull
  public final TextView titleLogIn;

  @NonNull
  public final TextView titleSignUp;

  @NonNull
  public final RelativeLayout topBar;

  /**
   * A binding object for the nested opt-in box layout rather than a View; reach the views inside
   * that box through its own fields.
   */
  @NonNull
  public final SignupOptInBoxBinding tosppBox;

  @NonNull
  public final FrameLayout tosppContainer;

  @NonNull
  public final ImageView zapLogo;

  @NonNull
  public final ImageView zapLogoSmall;

  @Bindable
  protected Integer mStatus;

  /**
   * The view arguments must arrive in exactly this order, because each one fills the field of the
   * same position. Several share a type (three TextInputEditText, three TextInputLayout, four
   * TransitionButton), so a swap would still compile but wire the wrong view. _localFieldCount
   * tells the base class how many observable fields it tracks.
   */
  protected ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout confirmPasswordInputLayout, TextInputEditText confirmPwdEdit,
      TransitionButton continueBtn, TransitionButton continueWithEmailButton,
      TextInputEditText emailEdit, TextInputLayout emailInputLayout,
      TransitionButton facebookButton, TextView forgotPasswordText, TransitionButton googleButton,
      TextureView introVideo, FrameLayout introVideoContainer, TextView loginText,
      LinearLayout loginTip, TextView loginTosPp, TextInputEditText passwordEdit,
      TextInputLayout passwordInputLayout, ImageView returnBtn, RelativeLayout rootView,
      LinearLayout signupOptionsLayout, LinearLayout signupWithEmailLayout,
      LinearLayout splitLine, TextView switchBtn, TextView titleLogIn, TextView titleSignUp,
      RelativeLayout topBar, SignupOptInBoxBinding tosppBox, FrameLayout tosppContainer,
      ImageView zapLogo, ImageView zapLogoSmall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.confirmPwdEdit = confirmPwdEdit;
    this.continueBtn = continueBtn;
    this.continueWithEmailButton = continueWithEmailButton;
    this.emailEdit = emailEdit;
    this.emailInputLayout = emailInputLayout;
    this.facebookButton = facebookButton;
    this.forgotPasswordText = forgotPasswordText;
    this.googleButton = googleButton;
    this.introVideo = introVideo;
    this.introVideoContainer = introVideoContainer;
    this.loginText = loginText;
    this.loginTip = loginTip;
    this.loginTosPp = loginTosPp;
    this.passwordEdit = passwordEdit;
    this.passwordInputLayout = passwordInputLayout;
    this.returnBtn = returnBtn;
    this.rootView = rootView;
    this.signupOptionsLayout = signupOptionsLayout;
    this.signupWithEmailLayout = signupWithEmailLayout;
    this.splitLine = splitLine;
    this.switchBtn = switchBtn;
    this.titleLogIn = titleLogIn;
    this.titleSignUp = titleSignUp;
    this.topBar = topBar;
    this.tosppBox = tosppBox;
    this.tosppContainer = tosppContainer;
    this.zapLogo = zapLogo;
    this.zapLogoSmall = zapLogoSmall;
  }

  /**
   * The subclass stores the value, marks the binding dirty and schedules a rebind, so the views
   * change on the next binding pass rather than at once.
   */
  public abstract void setStatus(@Nullable Integer status);

  /**
   * Returns the last value given to setStatus, or null if none was given; it does not run pending
   * bindings.
   */
  @Nullable
  public Integer getStatus() {
    return mStatus;
  }

  /**
   * Uses the default binding component. root supplies layout parameters for the top-level view,
   * and attachToRoot decides whether the inflated layout is added to it.
   */
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, but with an explicitly chosen binding component instead of the
   * default.
   */
  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment; the caller must add getRoot() to a view hierarchy
   * itself.
   */
  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOnboardingBinding>inflateInternal(inflater, R.layout.activity_onboarding, null, false, component);
  }

  /**
   * view must be the root of an already inflated activity_onboarding layout; this wraps it instead
   * of inflating a new copy.
   */
  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type, so the result is cast down to this
    // class.
    return (ActivityOnboardingBinding)bind(component, view, R.layout.activity_onboarding);
  }
}
