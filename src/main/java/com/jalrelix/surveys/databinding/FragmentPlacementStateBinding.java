/*
 * Gives typed access to the fragment_placement_state layout. It holds a RecyclerView and two
 * bindings of other layouts, an EmptyStateLayoutBinding and a LoadingStateLayoutBinding, whose
 * views are reached through those objects. The static inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads end in ViewDataBinding's bind, each with
 * R.layout.fragment_placement_state. DataBindingUtil.getDefaultComponent() is used when no
 * component is given. The protected constructor stores the three references once.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelix.surveys.R;

@SuppressWarnings("unused")
public abstract class FragmentPlacementStateBinding extends ViewDataBinding {
  /**
   * Holds another layout's binding rather than a View, so its views are accessed through that
   * object's own fields.
   */
  @NonNull
  public final EmptyStateLayoutBinding emptyStateView;

  @NonNull
  public final LoadingStateLayoutBinding loadingStateView;

  @NonNull
  public final RecyclerView surveysRecyclerView;

  protected FragmentPlacementStateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmptyStateLayoutBinding emptyStateView,
      LoadingStateLayoutBinding loadingStateView, RecyclerView surveysRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyStateView = emptyStateView;
    this.loadingStateView = loadingStateView;
    this.surveysRecyclerView = surveysRecyclerView;
  }

  /**
   * With attachToRoot true the tree is added to root. With false it stays detached, and root is
   * used only for layout parameters.
   */
  @NonNull
  public static FragmentPlacementStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlacementStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlacementStateBinding>inflateInternal(inflater, R.layout.fragment_placement_state, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the tree is returned detached.
   */
  @NonNull
  public static FragmentPlacementStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlacementStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlacementStateBinding>inflateInternal(inflater, R.layout.fragment_placement_state, null, false, component);
  }

  public static FragmentPlacementStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPlacementStateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlacementStateBinding)bind(component, view, R.layout.fragment_placement_state);
  }
}
