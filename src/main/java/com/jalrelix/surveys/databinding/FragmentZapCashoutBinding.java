/*
 * Declares the data-binding class for the fragment_zap_cashout layout, with twenty-one public view
 * fields set once through the protected constructor. The class is abstract. The static inflate and
 * bind factories pass the layout id to the data-binding runtime, which creates the concrete
 * subclass that fills the fields. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(); the overloads that take an explicit component are
 * deprecated.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jalrelix.surveys.R;

public abstract class FragmentZapCashoutBinding extends ViewDataBinding {
  @NonNull
  public final Button allCashOutbutton;

  @NonNull
  public final CardView amazonButton;

  @NonNull
  public final RelativeLayout amazonContainer;

  @NonNull
  public final ImageView amazonLogo;

  @NonNull
  public final LinearProgressIndicator cashoutProgressbar;

  @NonNull
  public final ImageView cashoutStatusImage;

  @NonNull
  public final ImageView dotAmazon;

  @NonNull
  public final ImageView dotMastercard;

  @NonNull
  public final ImageView dotPaypal;

  @NonNull
  public final ImageView dotStarbucks;

  @NonNull
  public final LinearLayout followUsBtn;

  @NonNull
  public final CardView mastercardButton;

  @NonNull
  public final RelativeLayout mastercardContainer;

  @NonNull
  public final ImageView mastercardLogo;

  @NonNull
  public final CardView paypalButton;

  @NonNull
  public final ImageView paypalLogo;

  @NonNull
  public final TextView progressDescText;

  @NonNull
  public final TextView shortAmountText;

  @NonNull
  public final CardView starbucksButton;

  @NonNull
  public final RelativeLayout starbucksContainer;

  @NonNull
  public final ImageView starbucksLogo;

  /**
   * The parameter order is a contract with the subclass, which passes its mapped views
   * positionally, so reordering here without changing the caller would assign views to the wrong
   * fields. No root field exists; the base class holds the root view.
   */
  protected FragmentZapCashoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button allCashOutbutton, CardView amazonButton, RelativeLayout amazonContainer,
      ImageView amazonLogo, LinearProgressIndicator cashoutProgressbar,
      ImageView cashoutStatusImage, ImageView dotAmazon, ImageView dotMastercard,
      ImageView dotPaypal, ImageView dotStarbucks, LinearLayout followUsBtn,
      CardView mastercardButton, RelativeLayout mastercardContainer, ImageView mastercardLogo,
      CardView paypalButton, ImageView paypalLogo, TextView progressDescText,
      TextView shortAmountText, CardView starbucksButton, RelativeLayout starbucksContainer,
      ImageView starbucksLogo) {
    // _localFieldCount tells the base class how many observable slots to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.allCashOutbutton = allCashOutbutton;
    this.amazonButton = amazonButton;
    this.amazonContainer = amazonContainer;
    this.amazonLogo = amazonLogo;
    this.cashoutProgressbar = cashoutProgressbar;
    this.cashoutStatusImage = cashoutStatusImage;
    this.dotAmazon = dotAmazon;
    this.dotMastercard = dotMastercard;
    this.dotPaypal = dotPaypal;
    this.dotStarbucks = dotStarbucks;
    this.followUsBtn = followUsBtn;
    this.mastercardButton = mastercardButton;
    this.mastercardContainer = mastercardContainer;
    this.mastercardLogo = mastercardLogo;
    this.paypalButton = paypalButton;
    this.paypalLogo = paypalLogo;
    this.progressDescText = progressDescText;
    this.shortAmountText = shortAmountText;
    this.starbucksButton = starbucksButton;
    this.starbucksContainer = starbucksContainer;
    this.starbucksLogo = starbucksLogo;
  }

  @NonNull
  public static FragmentZapCashoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both the parent and attachToRoot go to the runtime's inflation, but the returned binding
    // still refers to the layout's own views, not to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZapCashoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZapCashoutBinding>inflateInternal(inflater, R.layout.fragment_zap_cashout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZapCashoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a hierarchy with no parent and does not attach it, matching the four-argument
    // overload called with null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZapCashoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentZapCashoutBinding>inflateInternal(inflater, R.layout.fragment_zap_cashout, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_zap_cashout hierarchy. The runtime uses the
   * layout id given below to decide which binding to build for it.
   */
  public static FragmentZapCashoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZapCashoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (FragmentZapCashoutBinding)bind(component, view, R.layout.fragment_zap_cashout);
  }
}
