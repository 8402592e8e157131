/*
 * Gives typed access to the views of the fragment_offers layout. These are a CardView, a plain
 * Button, a title TextView, an ivQuestion ImageView and a triangle ImageView, a RelativeLayout and
 * the outer LinearLayout. The inflate overloads end in ViewDataBinding.inflateInternal and the
 * bind overloads end in ViewDataBinding's bind, each with R.layout.fragment_offers. The component
 * defaults to DataBindingUtil.getDefaultComponent(). The protected constructor sets each final
 * field once, from views that FragmentOffersBindingImpl finds.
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

import com.jalrelix.surveys.R;

@SuppressWarnings("unused")
public abstract class FragmentOffersBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivQuestion;

  /**
   * A standard Button, unlike the TransitionButton fields in the other bindings here.
   */
  @NonNull
  public final Button offersButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final RelativeLayout whatsThis;

  /**
   * _localFieldCount is the number of observed fields for ViewDataBinding, and the implementation
   * passes 0.
   */
  protected FragmentOffersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, LinearLayout container, ImageView ivQuestion, Button offersButton,
      TextView title, ImageView triangle, RelativeLayout whatsThis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.container = container;
    this.ivQuestion = ivQuestion;
    this.offersButton = offersButton;
    this.title = title;
    this.triangle = triangle;
    this.whatsThis = whatsThis;
  }

  /**
   * With attachToRoot false the new tree stays detached, and root only shapes the layout
   * parameters of its root view.
   */
  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOffersBinding>inflateInternal(inflater, R.layout.fragment_offers, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component goes unchanged to inflateInternal, and no parent is used.
   */
  @NonNull
  @Deprecated
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOffersBinding>inflateInternal(inflater, R.layout.fragment_offers, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating.
   */
  public static FragmentOffersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOffersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOffersBinding)bind(component, view, R.layout.fragment_offers);
  }
}
