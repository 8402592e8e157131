package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;

/**
 * Holds the two id'd views of fragment_zap_offers. Instances come from
 * FragmentZapOffersBindingImpl through the inflate and bind methods below.
 */
public abstract class FragmentZapOffersBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStartOffers;

  @NonNull
  public final ScrollView contentScroll;

  protected FragmentZapOffersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnStartOffers, ScrollView contentScroll) {
    // _localFieldCount is the number of observed fields; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartOffers = btnStartOffers;
    this.contentScroll = contentScroll;
  }

  @NonNull
  public static FragmentZapOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_zap_offers, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentZapOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal honours attachToRoot itself; the cast only narrows the returned type.
    return (FragmentZapOffersBinding)ViewDataBinding.<FragmentZapOffersBinding>inflateInternal(inflater, R.layout.fragment_zap_offers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZapOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_zap_offers, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentZapOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root is returned standalone.
    return (FragmentZapOffersBinding)ViewDataBinding.<FragmentZapOffersBinding>inflateInternal(inflater, R.layout.fragment_zap_offers, null, false, component);
  }

  @NonNull
  public static FragmentZapOffersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentZapOffersBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_zap_offers layout; a view from another
    // layout does not yield this binding.
    return (FragmentZapOffersBinding)bind(component, view, R.layout.fragment_zap_offers);
  }
}
