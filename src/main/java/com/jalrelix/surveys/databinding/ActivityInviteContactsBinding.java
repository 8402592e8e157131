/*
 * Binds the invite-contacts layout, whose root is a LinearLayout, to typed fields for a contact
 * ListView and three ImageViews. Both inflate overloads end in bind, and bind can also be called
 * on a root inflated elsewhere. bind looks up each required child in a fixed order and stops at
 * the first one absent, so every public field of a returned instance is non-null.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class ActivityInviteContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView contactsList;

  @NonNull
  public final ImageView moreImg;

  @NonNull
  public final ImageView twitterImg;

  @NonNull
  public final ImageView whatsappImg;

  private ActivityInviteContactsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView contactsList, @NonNull ImageView moreImg, @NonNull ImageView twitterImg,
      @NonNull ImageView whatsappImg) {
    this.rootView = rootView;
    this.contactsList = contactsList;
    this.moreImg = moreImg;
    this.twitterImg = twitterImg;
    this.whatsappImg = whatsappImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; parent, when given, only supplies layout parameters,
    // and the root is added by hand below before bind runs on it.
    View root = inflater.inflate(R.layout.activity_invite_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteContactsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contacts_list;
      ListView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.more_img;
      ImageView moreImg = ViewBindings.findChildViewById(rootView, id);
      if (moreImg == null) {
        break missingId;
      }

      id = R.id.twitter_img;
      ImageView twitterImg = ViewBindings.findChildViewById(rootView, id);
      if (twitterImg == null) {
        break missingId;
      }

      id = R.id.whatsapp_img;
      ImageView whatsappImg = ViewBindings.findChildViewById(rootView, id);
      if (whatsappImg == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityInviteContactsBinding((LinearLayout) rootView, contactsList, moreImg,
          twitterImg, whatsappImg);
    }
    // Reached only through a break, while id still holds the ID that failed, so getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
