/*
 * Binds the zap_progress_bar layout, a RelativeLayout root, to six typed fields: a bar container,
 * the ProgressBar, a CardView bubble with its text, a dot view and a text for the maximum. inflate
 * creates the view detached, adds the root to the parent only when asked, and passes it to bind.
 * bind resolves each child by id in order and throws naming the first one it cannot find. This
 * class sets no progress values; it only exposes the views.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ZapProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout barContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The bubble and its text are separate required views, so bind fails if either is absent.
   */
  @NonNull
  public final CardView progressBubble;

  @NonNull
  public final TextView progressBubbleText;

  /**
   * Declared as a plain View, so bind accepts any view type under this id; callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View progressDot;

  @NonNull
  public final TextView progressMax;

  private ZapProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout barContainer, @NonNull ProgressBar progressBar,
      @NonNull CardView progressBubble, @NonNull TextView progressBubbleText,
      @NonNull View progressDot, @NonNull TextView progressMax) {
    this.rootView = rootView;
    this.barContainer = barContainer;
    this.progressBar = progressBar;
    this.progressBubble = progressBubble;
    this.progressBubbleText = progressBubbleText;
    this.progressDot = progressDot;
    this.progressMax = progressMax;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZapProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZapProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root and use parent only for layout params.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.zap_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZapProgressBarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.barContainer;
      RelativeLayout barContainer = ViewBindings.findChildViewById(rootView, id);
      if (barContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBubble;
      CardView progressBubble = ViewBindings.findChildViewById(rootView, id);
      if (progressBubble == null) {
        break missingId;
      }

      id = R.id.progressBubbleText;
      TextView progressBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (progressBubbleText == null) {
        break missingId;
      }

      id = R.id.progressDot;
      View progressDot = ViewBindings.findChildViewById(rootView, id);
      if (progressDot == null) {
        break missingId;
      }

      id = R.id.progressMax;
      TextView progressMax = ViewBindings.findChildViewById(rootView, id);
      if (progressMax == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException for any other type.
      return new ZapProgressBarBinding((RelativeLayout) rootView, barContainer, progressBar,
          progressBubble, progressBubbleText, progressDot, progressMax);
    }
    // Example: if only progressDot is absent, the first four lookups succeed, id holds
    // R.id.progressDot, and the exception message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
