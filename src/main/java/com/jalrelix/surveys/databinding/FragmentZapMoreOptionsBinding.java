/*
 * Holds typed references to the eight views with ids in the fragment_zap_more_options layout,
 * whose root is a ScrollView. Callers get an instance from inflate, which inflates the layout and
 * can attach it to a parent, or from bind on a root that is already inflated. Both paths end in
 * bind, which looks up each view by id and throws as soon as one is absent. All fields are final
 * and set only by the private constructor, so a binding never changes after it is built.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

/**
 * View binding for the layout {@code fragment_zap_more_options.xml}.
 * Provides references to the Views with ids within that XML (except those without ids).
 * 
 * @see ViewBinding
 * @see ViewBindings
 */
public final class FragmentZapMoreOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ScrollView, so the layout's top
   * element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * About zap page navigation layout
   */
  @NonNull
  public final LinearLayout aboutZapView;

  /**
   * account settings navigation layout
   */
  @NonNull
  public final LinearLayout accountSettings;

  /**
   * notification switch button
   */
  @NonNull
  public final SwitchCompat notificationSwitch;

  /**
   * notification switch button layout
   */
  @NonNull
  public final LinearLayout notificationSwitchContainer;

  /**
   * Found under the ppText id; like the other views here, it is non-null once bind has returned.
   */
  @NonNull
  public final TextView ppText;

  /**
   * rate zap layout
   */
  @NonNull
  public final LinearLayout rateZapView;

  /**
   * Support navigation layout
   */
  @NonNull
  public final LinearLayout support;

  /**
   * Application version text view
   */
  @NonNull
  public final TextView versionText;

  /**
   * Private, so every instance comes from bind, which has already checked each view against null.
   */
  private FragmentZapMoreOptionsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout aboutZapView, @NonNull LinearLayout accountSettings,
      @NonNull SwitchCompat notificationSwitch,
      @NonNull LinearLayout notificationSwitchContainer, @NonNull TextView ppText,
      @NonNull LinearLayout rateZapView, @NonNull LinearLayout support,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.aboutZapView = aboutZapView;
    this.accountSettings = accountSettings;
    this.notificationSwitch = notificationSwitch;
    this.notificationSwitchContainer = notificationSwitchContainer;
    this.ppText = ppText;
    this.rateZapView = rateZapView;
    this.support = support;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root stays detached and no container's layout
   * parameters are applied to it.
   */
  @NonNull
  public static FragmentZapMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZapMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so the view passed to bind is
    // always the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_zap_more_options, parent, false);
    // A true attachToParent requires a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZapMoreOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed; full success returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.about_zap_view;
      // The search covers the views below rootView, not rootView itself.
      LinearLayout aboutZapView = ViewBindings.findChildViewById(rootView, id);
      if (aboutZapView == null) {
        break missingId;
      }

      id = R.id.account_settings;
      LinearLayout accountSettings = ViewBindings.findChildViewById(rootView, id);
      if (accountSettings == null) {
        break missingId;
      }

      id = R.id.notificationSwitch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.notificationSwitchContainer;
      LinearLayout notificationSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitchContainer == null) {
        break missingId;
      }

      id = R.id.ppText;
      TextView ppText = ViewBindings.findChildViewById(rootView, id);
      if (ppText == null) {
        break missingId;
      }

      id = R.id.rate_zap_view;
      LinearLayout rateZapView = ViewBindings.findChildViewById(rootView, id);
      if (rateZapView == null) {
        break missingId;
      }

      id = R.id.support;
      LinearLayout support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups pass; a root of another type throws
      // ClassCastException here.
      return new FragmentZapMoreOptionsBinding((ScrollView) rootView, aboutZapView, accountSettings,
          notificationSwitch, notificationSwitchContainer, ppText, rateZapView, support,
          versionText);
    }
    // The resource name has the form package:type/entry, e.g. com.jalrelix.surveys:id/ppText.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in a fixed order, so only the first missing view is reported; for example, if
    // ppText is absent, the first four lookups pass and id holds R.id.ppText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
