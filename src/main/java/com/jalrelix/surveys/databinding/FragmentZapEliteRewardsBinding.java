/*
 * Declares the abstract data-binding class for the fragment_zap_elite_rewards layout, with eight
 * public view fields set once by the protected constructor. The inflate and bind factories pass
 * the layout id to the data-binding runtime, which creates the concrete subclass that fills the
 * fields. Overloads without a component use DataBindingUtil.getDefaultComponent(), and the ones
 * that take a component are deprecated.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.zap_page_control.ZapPageControl;

public abstract class FragmentZapEliteRewardsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ZapPageControl pageIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Unlike the other fields, this is the layout's root view; the subclass fills it from slot 0 of
   * its mapped array.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView sectionSubtitle;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final RelativeLayout whatsThis;

  /**
   * The subclass passes views positionally in this order, so the parameter list and the subclass's
   * argument list must change together.
   */
  protected FragmentZapEliteRewardsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivQuestion, ZapPageControl pageIndicator,
      RecyclerView recyclerView, LinearLayout rootView, TextView sectionSubtitle,
      TextView sectionTitle, ImageView triangle, RelativeLayout whatsThis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQuestion = ivQuestion;
    this.pageIndicator = pageIndicator;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.sectionSubtitle = sectionSubtitle;
    this.sectionTitle = sectionTitle;
    this.triangle = triangle;
    this.whatsThis = whatsThis;
  }

  @NonNull
  public static FragmentZapEliteRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot go to the runtime's inflation; the binding still refers to the
    // layout's own views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZapEliteRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZapEliteRewardsBinding>inflateInternal(inflater, R.layout.fragment_zap_elite_rewards, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZapEliteRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached hierarchy, as the four-argument form does with null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZapEliteRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentZapEliteRewardsBinding>inflateInternal(inflater, R.layout.fragment_zap_elite_rewards, null, false, component);
  }

  /**
   * view must be the root of a fragment_zap_elite_rewards hierarchy, because the runtime picks the
   * binding from the layout id below.
   */
  public static FragmentZapEliteRewardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZapEliteRewardsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the plain ViewDataBinding that the base bind returns.
    return (FragmentZapEliteRewardsBinding)bind(component, view, R.layout.fragment_zap_elite_rewards);
  }
}
