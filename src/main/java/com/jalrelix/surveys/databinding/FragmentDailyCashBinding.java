/*
 * Declares the typed view fields of the daily cash fragment layout on top of the data binding base
 * class, and a concrete subclass fills them in. It exposes fifteen view fields, among them a
 * RecyclerView, a ZapPageControl and a FrameLayout stored in a public rootView field. Each inflate
 * overload resolves through ViewDataBinding.inflateInternal with the fragment_daily_cash layout
 * id. Each bind overload looks up an existing view under that id and casts the result. Overloads
 * without a component fill in DataBindingUtil.getDefaultComponent().
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.zap_page_control.ZapPageControl;

public abstract class FragmentDailyCashBinding extends ViewDataBinding {
  /**
   * Typed as FrameLayout, so callers get container methods here, not image view methods.
   */
  @NonNull
  public final FrameLayout closeImageView;

  @NonNull
  public final LinearLayout dailyActiveContainer;

  @NonNull
  public final RelativeLayout dailyInactiveContainer;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final TextView nextCheckInHoursText;

  @NonNull
  public final TextView nextCheckInMinutesText;

  @NonNull
  public final TextView nextRewardText;

  @NonNull
  public final ZapPageControl pageIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public field holding the layout's root container, separate from the base class's getRoot
   * accessor. The subclass fills it from slot 0, the slot mapBindings gives the root.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView sectionSubtitle;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView titleAfterClaimed;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final RelativeLayout whatsThis;

  /**
   * Every field is assigned once here. _localFieldCount is the number of observable fields the
   * base class tracks; the subclass passes 0.
   */
  protected FragmentDailyCashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout closeImageView, LinearLayout dailyActiveContainer,
      RelativeLayout dailyInactiveContainer, ImageView ivQuestion, TextView nextCheckInHoursText,
      TextView nextCheckInMinutesText, TextView nextRewardText, ZapPageControl pageIndicator,
      RecyclerView recyclerView, FrameLayout rootView, TextView sectionSubtitle,
      TextView sectionTitle, TextView titleAfterClaimed, ImageView triangle,
      RelativeLayout whatsThis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImageView = closeImageView;
    this.dailyActiveContainer = dailyActiveContainer;
    this.dailyInactiveContainer = dailyInactiveContainer;
    this.ivQuestion = ivQuestion;
    this.nextCheckInHoursText = nextCheckInHoursText;
    this.nextCheckInMinutesText = nextCheckInMinutesText;
    this.nextRewardText = nextRewardText;
    this.pageIndicator = pageIndicator;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.sectionSubtitle = sectionSubtitle;
    this.sectionTitle = sectionTitle;
    this.titleAfterClaimed = titleAfterClaimed;
    this.triangle = triangle;
    this.whatsThis = whatsThis;
  }

  @NonNull
  public static FragmentDailyCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the deprecated overload, which does the real
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailyCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so the library does any attaching to root.
    return ViewDataBinding.<FragmentDailyCashBinding>inflateInternal(inflater, R.layout.fragment_daily_cash, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDailyCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDailyCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false for attach give a view outside any hierarchy, left for the caller to
    // add.
    return ViewDataBinding.<FragmentDailyCashBinding>inflateInternal(inflater, R.layout.fragment_daily_cash, null, false, component);
  }

  public static FragmentDailyCashBinding bind(@NonNull View view) {
    // Uses the default component, the same one the inflate overloads fall back on.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDailyCashBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class resolve the binding for this layout. The cast then narrows
    // the result to this type.
    return (FragmentDailyCashBinding)bind(component, view, R.layout.fragment_daily_cash);
  }
}
