/*
 * Gives typed access to the views of the signup_opt_in_box layout: a CardView root holding a
 * RelativeLayout, a SwitchCompat and a TextView. Inflating goes through inflate, which hands the
 * new tree to bind. bind resolves each child by id in the order optInLayout, tosppSwitch, txtTosPp
 * and stores them in final fields. The first absent child stops the lookup and is named in a
 * NullPointerException.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class SignupOptInBoxBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout optInLayout;

  @NonNull
  public final SwitchCompat tosppSwitch;

  @NonNull
  public final TextView txtTosPp;

  private SignupOptInBoxBinding(@NonNull CardView rootView, @NonNull RelativeLayout optInLayout,
      @NonNull SwitchCompat tosppSwitch, @NonNull TextView txtTosPp) {
    this.rootView = rootView;
    this.optInLayout = optInLayout;
    this.tosppSwitch = tosppSwitch;
    this.txtTosPp = txtTosPp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupOptInBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupOptInBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup_opt_in_box, parent, false);
    // The inflater was told not to attach, so this addView is the only attach, and parent must be
    // non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupOptInBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.optInLayout;
      RelativeLayout optInLayout = ViewBindings.findChildViewById(rootView, id);
      if (optInLayout == null) {
        break missingId;
      }

      id = R.id.tosppSwitch;
      SwitchCompat tosppSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tosppSwitch == null) {
        break missingId;
      }

      id = R.id.txtTosPp;
      TextView txtTosPp = ViewBindings.findChildViewById(rootView, id);
      if (txtTosPp == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; a different root fails with
      // ClassCastException, not the missing-view error.
      return new SignupOptInBoxBinding((CardView) rootView, optInLayout, tosppSwitch, txtTosPp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
