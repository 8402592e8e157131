/*
 * Gives typed access to the views of the fragment_more_opportunities layout. It holds two parallel
 * groups, bestMatch and highValue. Each group has a CardView, a TransitionButton, a
 * RelativeLayout, an ivQuestion ImageView and a triangle ImageView. The layout also has a title
 * TextView and the outer LinearLayout. Static inflate overloads end in
 * ViewDataBinding.inflateInternal and bind overloads end in ViewDataBinding's bind, all with
 * R.layout.fragment_more_opportunities. DataBindingUtil.getDefaultComponent() is used when no
 * component is passed. The protected constructor fills each final field once, from views found by
 * FragmentMoreOpportunitiesBindingImpl.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

@SuppressWarnings("unused")
public abstract class FragmentMoreOpportunitiesBinding extends ViewDataBinding {
  @NonNull
  public final CardView bestMatchContainer;

  @NonNull
  public final TransitionButton bestMatchSurveysButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardView highValueContainer;

  @NonNull
  public final TransitionButton highValueSurveysButton;

  /**
   * Filled from slot 5 of the mapped views. Its counterpart ivQuestion1 comes from slot 10.
   */
  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ImageView ivQuestion1;

  @NonNull
  public final TextView title;

  /**
   * triangle1 and triangle2 are separate ImageViews, filled from slots 6 and 11.
   */
  @NonNull
  public final ImageView triangle1;

  @NonNull
  public final ImageView triangle2;

  @NonNull
  public final RelativeLayout whatsBestMatch;

  @NonNull
  public final RelativeLayout whatsHighValue;

  /**
   * The twelve views arrive in field order, which differs from slot order. For example,
   * bestMatchContainer is the first view argument but comes from slot 2.
   */
  protected FragmentMoreOpportunitiesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView bestMatchContainer,
      TransitionButton bestMatchSurveysButton, LinearLayout container, CardView highValueContainer,
      TransitionButton highValueSurveysButton, ImageView ivQuestion, ImageView ivQuestion1,
      TextView title, ImageView triangle1, ImageView triangle2, RelativeLayout whatsBestMatch,
      RelativeLayout whatsHighValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bestMatchContainer = bestMatchContainer;
    this.bestMatchSurveysButton = bestMatchSurveysButton;
    this.container = container;
    this.highValueContainer = highValueContainer;
    this.highValueSurveysButton = highValueSurveysButton;
    this.ivQuestion = ivQuestion;
    this.ivQuestion1 = ivQuestion1;
    this.title = title;
    this.triangle1 = triangle1;
    this.triangle2 = triangle2;
    this.whatsBestMatch = whatsBestMatch;
    this.whatsHighValue = whatsHighValue;
  }

  /**
   * With attachToRoot true the tree is added to root. With false, root is used only for layout
   * parameters of the new root view.
   */
  @NonNull
  public static FragmentMoreOpportunitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreOpportunitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMoreOpportunitiesBinding>inflateInternal(inflater, R.layout.fragment_more_opportunities, root, attachToRoot, component);
  }

  /**
   * Builds the tree with no parent and leaves it detached.
   */
  @NonNull
  public static FragmentMoreOpportunitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMoreOpportunitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMoreOpportunitiesBinding>inflateInternal(inflater, R.layout.fragment_more_opportunities, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static FragmentMoreOpportunitiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMoreOpportunitiesBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMoreOpportunitiesBinding)bind(component, view, R.layout.fragment_more_opportunities);
  }
}
