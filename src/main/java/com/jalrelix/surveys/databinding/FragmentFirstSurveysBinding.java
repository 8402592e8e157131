/*
 * Gives typed access to the views of the fragment_first_surveys layout, plus static factories that
 * create a binding for it. Every inflate overload ends in ViewDataBinding.inflateInternal and both
 * bind overloads end in ViewDataBinding's bind, each with R.layout.fragment_first_surveys. The
 * overloads that take no component fill in DataBindingUtil.getDefaultComponent(). The view fields
 * are final and are set once by the protected constructor, which FragmentFirstSurveysBindingImpl
 * calls after it locates each view in the inflated tree.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.ShadowLayout;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

@SuppressWarnings("unused")
public abstract class FragmentFirstSurveysBinding extends ViewDataBinding {
  /**
   * Outer LinearLayout. The implementation fills it from slot 0 of the mapped views, the only slot
   * with no entry in its id table.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ShadowLayout pulsingContainer;

  @NonNull
  public final LinearLayout ratingAndDuration;

  @NonNull
  public final TextView sectionSubtitle;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TransitionButton startFirstSurveys;

  @NonNull
  public final TextView surveyTitle;

  @NonNull
  public final TextView surveyValue;

  /**
   * Runs once per binding. _localFieldCount tells ViewDataBinding how many observable fields it
   * tracks, and the implementation passes 0.
   */
  protected FragmentFirstSurveysBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView durationText, ShadowLayout pulsingContainer,
      LinearLayout ratingAndDuration, TextView sectionSubtitle, TextView sectionTitle,
      TransitionButton startFirstSurveys, TextView surveyTitle, TextView surveyValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.durationText = durationText;
    this.pulsingContainer = pulsingContainer;
    this.ratingAndDuration = ratingAndDuration;
    this.sectionSubtitle = sectionSubtitle;
    this.sectionTitle = sectionTitle;
    this.startFirstSurveys = startFirstSurveys;
    this.surveyTitle = surveyTitle;
    this.surveyValue = surveyValue;
  }

  /**
   * Inflates with root as the parent. With attachToRoot true the new tree is added to root; with
   * false, root is used only to build layout parameters for the new root view.
   */
  @NonNull
  public static FragmentFirstSurveysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFirstSurveysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFirstSurveysBinding>inflateInternal(inflater, R.layout.fragment_first_surveys, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the new tree stays detached and its root view gets no parent-derived
   * layout parameters.
   */
  @NonNull
  public static FragmentFirstSurveysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFirstSurveysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFirstSurveysBinding>inflateInternal(inflater, R.layout.fragment_first_surveys, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree.
   */
  public static FragmentFirstSurveysBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFirstSurveysBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFirstSurveysBinding)bind(component, view, R.layout.fragment_first_surveys);
  }
}
