/*
 * Binds the activity_paypal_login layout, whose root is a ConstraintLayout, to its single WebView.
 * Inflating never attaches directly; the view is added to the parent only when asked. bind then
 * looks up the WebView by id and throws a NullPointerException naming the id if it is absent.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ActivityPaypalLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView paypalLoginWebView;

  private ActivityPaypalLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView paypalLoginWebView) {
    this.rootView = rootView;
    this.paypalLoginWebView = paypalLoginWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaypalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaypalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps the returned view the layout root
    // rather than the parent. With attachToParent true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_paypal_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaypalLoginBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block leaves id holding the id that was not found, which the
    // error message below then uses.
    missingId: {
      id = R.id.paypalLoginWebView;
      WebView paypalLoginWebView = ViewBindings.findChildViewById(rootView, id);
      if (paypalLoginWebView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityPaypalLoginBinding((ConstraintLayout) rootView, paypalLoginWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
