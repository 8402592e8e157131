/*
 * Gives typed access to the two password fields and the TransitionButton in
 * activity_reset_password, whose root is a RelativeLayout. Both inflate overloads end in bind.
 * bind looks up each view by id in a fixed order and stops at the first one not found, throwing a
 * NullPointerException with that id's resource name. The fields are final and set once; nothing is
 * observed or updated afterwards.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText confirmNewPassword;

  @NonNull
  public final TextInputEditText newPassword;

  @NonNull
  public final TransitionButton resetPasswordButton;

  /**
   * Private, so bind is the only way to build an instance, and each field has been checked as
   * non-null first.
   */
  private ActivityResetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText confirmNewPassword, @NonNull TextInputEditText newPassword,
      @NonNull TransitionButton resetPasswordButton) {
    this.rootView = rootView;
    this.confirmNewPassword = confirmNewPassword;
    this.newPassword = newPassword;
    this.resetPasswordButton = resetPasswordButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout parameters from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand so the returned view is always this layout's root.
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order confirmNewPassword, newPassword, resetPasswordButton, and
    // only the first missing one is reported. Example: if both newPassword and the button are
    // missing, the message names newPassword.
    missingId: {
      id = R.id.confirmNewPassword;
      TextInputEditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.newPassword;
      TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      TransitionButton resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityResetPasswordBinding((RelativeLayout) rootView, confirmNewPassword,
          newPassword, resetPasswordButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
