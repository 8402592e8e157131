/*
 * Gives typed access to the views of the fragment_interests layout, including a ChipGroup and a
 * FragmentContainerView, plus static factories that produce a binding for it. The inflate
 * overloads end in ViewDataBinding.inflateInternal and the bind overloads end in ViewDataBinding's
 * bind, all with R.layout.fragment_interests. Where no component is passed,
 * DataBindingUtil.getDefaultComponent() is filled in. The protected constructor sets each final
 * view field once, from views that FragmentInterestsBindingImpl locates.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.chip.ChipGroup;
import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

@SuppressWarnings("unused")
public abstract class FragmentInterestsBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TransitionButton continueButton;

  /**
   * A FragmentContainerView, so it hosts a fragment rather than drawing content of its own. This
   * binding only holds the reference.
   */
  @NonNull
  public final FragmentContainerView fragmentPlacementState;

  @NonNull
  public final LinearLayout interestsSelector;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView sectionSubtitle;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields, and the
   * implementation passes 0.
   */
  protected FragmentInterestsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChipGroup chipGroup, LinearLayout container, TransitionButton continueButton,
      FragmentContainerView fragmentPlacementState, LinearLayout interestsSelector,
      ImageButton moreButton, TextView sectionSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.container = container;
    this.continueButton = continueButton;
    this.fragmentPlacementState = fragmentPlacementState;
    this.interestsSelector = interestsSelector;
    this.moreButton = moreButton;
    this.sectionSubtitle = sectionSubtitle;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root is used only for
   * the root view's layout parameters.
   */
  @NonNull
  public static FragmentInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInterestsBinding>inflateInternal(inflater, R.layout.fragment_interests, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInterestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is handed to inflateInternal unchanged, and the tree is built without a parent.
   */
  @NonNull
  @Deprecated
  public static FragmentInterestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentInterestsBinding>inflateInternal(inflater, R.layout.fragment_interests, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout rather than creating views.
   */
  public static FragmentInterestsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInterestsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentInterestsBinding)bind(component, view, R.layout.fragment_interests);
  }
}
