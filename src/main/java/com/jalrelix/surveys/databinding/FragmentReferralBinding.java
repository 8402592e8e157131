/*
 * Binds the referral fragment layout, rooted in a RelativeLayout, to typed fields for three
 * Buttons, three ImageViews, three TextViews, two TickerViews and a RelativeLayout, twelve
 * children in all. Both inflate overloads inflate fragment_referral and route the root through
 * bind, which may also be called on a root created elsewhere. bind resolves the twelve IDs one
 * after another and stops at the first that finds no view, throwing a NullPointerException that
 * names it; only when all are found does the private constructor run, so a returned binding never
 * holds a null field.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.robinhood.ticker.TickerView;
import com.jalrelix.surveys.R;

public final class FragmentReferralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClipboard;

  @NonNull
  public final Button btnInviteContacts;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ImageView referredFriendsPicture;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView triangle;

  /**
   * Typed as TickerView from com.robinhood.ticker rather than TextView; the lookup in bind must
   * find a view of that class.
   */
  @NonNull
  public final TickerView txtReferralEarnings;

  @NonNull
  public final TextView txtReferralLink;

  @NonNull
  public final TickerView txtReferredFriends;

  @NonNull
  public final RelativeLayout whatsThis;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private FragmentReferralBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnClipboard, @NonNull Button btnInviteContacts, @NonNull Button btnShare,
      @NonNull ImageView ivQuestion, @NonNull ImageView referredFriendsPicture,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull ImageView triangle,
      @NonNull TickerView txtReferralEarnings, @NonNull TextView txtReferralLink,
      @NonNull TickerView txtReferredFriends, @NonNull RelativeLayout whatsThis) {
    this.rootView = rootView;
    this.btnClipboard = btnClipboard;
    this.btnInviteContacts = btnInviteContacts;
    this.btnShare = btnShare;
    this.ivQuestion = ivQuestion;
    this.referredFriendsPicture = referredFriendsPicture;
    this.subtitle = subtitle;
    this.title = title;
    this.triangle = triangle;
    this.txtReferralEarnings = txtReferralEarnings;
    this.txtReferralLink = txtReferralLink;
    this.txtReferredFriends = txtReferredFriends;
    this.whatsThis = whatsThis;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No automatic attachment: parent only supplies layout parameters, and the root is added to
    // parent below only if attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The twelve checks run in this order; if, say, both subtitle and whatsThis are missing, the
      // break happens at subtitle and the message names only that ID.
      id = R.id.btnClipboard;
      Button btnClipboard = ViewBindings.findChildViewById(rootView, id);
      if (btnClipboard == null) {
        break missingId;
      }

      id = R.id.btnInviteContacts;
      Button btnInviteContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteContacts == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.referredFriendsPicture;
      ImageView referredFriendsPicture = ViewBindings.findChildViewById(rootView, id);
      if (referredFriendsPicture == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.txtReferralEarnings;
      // findChildViewById returns the view under this ID as the declared type, so a plain TextView
      // carrying this ID would fail with ClassCastException rather than the missing-view error.
      TickerView txtReferralEarnings = ViewBindings.findChildViewById(rootView, id);
      if (txtReferralEarnings == null) {
        break missingId;
      }

      id = R.id.txtReferralLink;
      TextView txtReferralLink = ViewBindings.findChildViewById(rootView, id);
      if (txtReferralLink == null) {
        break missingId;
      }

      id = R.id.txtReferredFriends;
      TickerView txtReferredFriends = ViewBindings.findChildViewById(rootView, id);
      if (txtReferredFriends == null) {
        break missingId;
      }

      id = R.id.whatsThis;
      RelativeLayout whatsThis = ViewBindings.findChildViewById(rootView, id);
      if (whatsThis == null) {
        break missingId;
      }

      // The cast to RelativeLayout requires the layout's root to be of that type.
      return new FragmentReferralBinding((RelativeLayout) rootView, btnClipboard, btnInviteContacts,
          btnShare, ivQuestion, referredFriendsPicture, subtitle, title, triangle,
          txtReferralEarnings, txtReferralLink, txtReferredFriends, whatsThis);
    }
    // id holds the last ID assigned before the break, which is the one whose view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
