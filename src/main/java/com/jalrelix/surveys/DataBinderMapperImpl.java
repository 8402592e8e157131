/*
 * Turns a layout id and an inflated root view into the matching generated binding, and maps tags
 * and binding ids back to names for the data-binding runtime. getDataBinder first looks the layout
 * id up in INTERNAL_LAYOUT_ID_LOOKUP to get a small local number, then switches on that number and
 * requires the root's tag to be the exact string "layout/NAME_0" before constructing the
 * BindingImpl. getLayoutId goes the other way, from that tag string to the layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString maps binding ids to names through InnerBrLookup.
 * All three tables are static and filled once in static initializers.
 */
package com.jalrelix.surveys;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.jalrelix.surveys.databinding.ActivityCashoutBindingImpl;
import com.jalrelix.surveys.databinding.ActivityCashoutEmailVerificationBindingImpl;
import com.jalrelix.surveys.databinding.ActivityCashoutStartingBindingImpl;
import com.jalrelix.surveys.databinding.ActivityErrorBindingImpl;
import com.jalrelix.surveys.databinding.ActivityForgotPasswordBindingImpl;
import com.jalrelix.surveys.databinding.ActivityMyAccountBindingImpl;
import com.jalrelix.surveys.databinding.ActivityOnboardingBindingImpl;
import com.jalrelix.surveys.databinding.ActivitySplashBindingImpl;
import com.jalrelix.surveys.databinding.ActivityVerificationStatusBindingImpl;
import com.jalrelix.surveys.databinding.CardEliteTierBindingImpl;
import com.jalrelix.surveys.databinding.FragmentDailyCashBindingImpl;
import com.jalrelix.surveys.databinding.FragmentFirstSurveysBindingImpl;
import com.jalrelix.surveys.databinding.FragmentInterestsBindingImpl;
import com.jalrelix.surveys.databinding.FragmentMoreOpportunitiesBindingImpl;
import com.jalrelix.surveys.databinding.FragmentOffersBindingImpl;
import com.jalrelix.surveys.databinding.FragmentPlacementStateBindingImpl;
import com.jalrelix.surveys.databinding.FragmentZapCashoutBindingImpl;
import com.jalrelix.surveys.databinding.FragmentZapEliteRewardsBindingImpl;
import com.jalrelix.surveys.databinding.FragmentZapOffersBindingImpl;
import com.jalrelix.surveys.databinding.FragmentZappersRewardsBindingImpl;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.HashMap;

/**
 * The app's data-binding mapper, as the data-binding compiler would write it: it turns each
 * data-binding layout id into its *BindingImpl once the root carries the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 20 with no 0, because SparseIntArray.get returns 0 for a missing
   * key and getDataBinder uses 0 to mean the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYCASHOUT = 1;

  private static final int LAYOUT_ACTIVITYCASHOUTEMAILVERIFICATION = 2;

  private static final int LAYOUT_ACTIVITYCASHOUTSTARTING = 3;

  private static final int LAYOUT_ACTIVITYERROR = 4;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 5;

  private static final int LAYOUT_ACTIVITYMYACCOUNT = 6;

  private static final int LAYOUT_ACTIVITYONBOARDING = 7;

  private static final int LAYOUT_ACTIVITYSPLASH = 8;

  private static final int LAYOUT_ACTIVITYVERIFICATIONSTATUS = 9;

  private static final int LAYOUT_CARDELITETIER = 10;

  private static final int LAYOUT_FRAGMENTDAILYCASH = 11;

  private static final int LAYOUT_FRAGMENTFIRSTSURVEYS = 12;

  private static final int LAYOUT_FRAGMENTINTERESTS = 13;

  private static final int LAYOUT_FRAGMENTMOREOPPORTUNITIES = 14;

  private static final int LAYOUT_FRAGMENTOFFERS = 15;

  private static final int LAYOUT_FRAGMENTPLACEMENTSTATE = 16;

  private static final int LAYOUT_FRAGMENTZAPCASHOUT = 17;

  private static final int LAYOUT_FRAGMENTZAPELITEREWARDS = 18;

  private static final int LAYOUT_FRAGMENTZAPOFFERS = 19;

  private static final int LAYOUT_FRAGMENTZAPPERSREWARDS = 20;

  /**
   * Keyed by the layout id passed to getDataBinder, with the local number as value; the initial
   * capacity of 20 matches the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Adding a layout takes four matching edits: a new constant, an entry here, a case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup; leaving one out makes that direction
    // of lookup return null or 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.activity_cashout, LAYOUT_ACTIVITYCASHOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.activity_cashout_email_verification, LAYOUT_ACTIVITYCASHOUTEMAILVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.activity_cashout_starting, LAYOUT_ACTIVITYCASHOUTSTARTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.activity_error, LAYOUT_ACTIVITYERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.activity_my_account, LAYOUT_ACTIVITYMYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.activity_verification_status, LAYOUT_ACTIVITYVERIFICATIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.card_elite_tier, LAYOUT_CARDELITETIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.fragment_daily_cash, LAYOUT_FRAGMENTDAILYCASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.fragment_first_surveys, LAYOUT_FRAGMENTFIRSTSURVEYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.fragment_interests, LAYOUT_FRAGMENTINTERESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.fragment_more_opportunities, LAYOUT_FRAGMENTMOREOPPORTUNITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.fragment_offers, LAYOUT_FRAGMENTOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.fragment_placement_state, LAYOUT_FRAGMENTPLACEMENTSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.fragment_zap_cashout, LAYOUT_FRAGMENTZAPCASHOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.fragment_zap_elite_rewards, LAYOUT_FRAGMENTZAPELITEREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.fragment_zap_offers, LAYOUT_FRAGMENTZAPOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.jalrelix.surveys.R.layout.fragment_zappers_rewards, LAYOUT_FRAGMENTZAPPERSREWARDS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table this is 0, so control skips straight to the final return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every data-binding layout here expects a tag on its root; a root without one throws a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only its own exact tag: for the activity_cashout layout a root tagged
        // "layout/activity_cashout_0" yields an ActivityCashoutBindingImpl, while any other tag,
        // such as "layout/activity_cashout_1", throws.
        case  LAYOUT_ACTIVITYCASHOUT: {
          if ("layout/activity_cashout_0".equals(tag)) {
            return new ActivityCashoutBindingImpl(component, view);
          }
          // The message carries the tag that was received, so a mismatch between the layout id and
          // the root's tag can be read off the exception.
          throw new IllegalArgumentException("The tag for activity_cashout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCASHOUTEMAILVERIFICATION: {
          if ("layout/activity_cashout_email_verification_0".equals(tag)) {
            return new ActivityCashoutEmailVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cashout_email_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCASHOUTSTARTING: {
          if ("layout/activity_cashout_starting_0".equals(tag)) {
            return new ActivityCashoutStartingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cashout_starting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYERROR: {
          if ("layout/activity_error_0".equals(tag)) {
            return new ActivityErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYACCOUNT: {
          if ("layout/activity_my_account_0".equals(tag)) {
            return new ActivityMyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        // Traced example: the activity_splash layout id maps to 8 in the table above, this case is
        // chosen, and the tag must equal "layout/activity_splash_0".
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFICATIONSTATUS: {
          if ("layout/activity_verification_status_0".equals(tag)) {
            return new ActivityVerificationStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification_status is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDELITETIER: {
          if ("layout/card_elite_tier_0".equals(tag)) {
            return new CardEliteTierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_elite_tier is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDAILYCASH: {
          if ("layout/fragment_daily_cash_0".equals(tag)) {
            return new FragmentDailyCashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_daily_cash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIRSTSURVEYS: {
          if ("layout/fragment_first_surveys_0".equals(tag)) {
            return new FragmentFirstSurveysBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_first_surveys is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTERESTS: {
          if ("layout/fragment_interests_0".equals(tag)) {
            return new FragmentInterestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_interests is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOREOPPORTUNITIES: {
          if ("layout/fragment_more_opportunities_0".equals(tag)) {
            return new FragmentMoreOpportunitiesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more_opportunities is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERS: {
          if ("layout/fragment_offers_0".equals(tag)) {
            return new FragmentOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLACEMENTSTATE: {
          if ("layout/fragment_placement_state_0".equals(tag)) {
            return new FragmentPlacementStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_placement_state is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZAPCASHOUT: {
          if ("layout/fragment_zap_cashout_0".equals(tag)) {
            return new FragmentZapCashoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zap_cashout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZAPELITEREWARDS: {
          if ("layout/fragment_zap_elite_rewards_0".equals(tag)) {
            return new FragmentZapEliteRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zap_elite_rewards is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZAPOFFERS: {
          if ("layout/fragment_zap_offers_0".equals(tag)) {
            return new FragmentZapOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zap_offers is invalid. Received: " + tag);
        }
        // The last of the 20 cases; the switch has no default, since only the values 1 to 20 can
        // come out of the table.
        case  LAYOUT_FRAGMENTZAPPERSREWARDS: {
          if ("layout/fragment_zappers_rewards_0".equals(tag)) {
            return new FragmentZappersRewardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zappers_rewards is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids with no entry in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout the first view must still carry a tag, or this throws; otherwise every
    // path returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a <merge> root, so there is nothing to bind from several views.
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag not in the map both give 0; the stored Integer is unboxed otherwise.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_offers_0" returns the fragment_offers layout id, and
    // "layout/fragment_offers_1" returns 0 since only the exact _0 strings are keys.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an unknown id, e.g. 1 returns "locked" and 3 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the three binding-id names; keeping them in a nested class means the array is built only
   * when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "locked");
      sKeys.put(2, "status");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder: each key here must equal, character for
   * character, the tag its case expects, with the same layout id as value.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/activity_cashout_0", com.jalrelix.surveys.R.layout.activity_cashout);
      sKeys.put("layout/activity_cashout_email_verification_0", com.jalrelix.surveys.R.layout.activity_cashout_email_verification);
      sKeys.put("layout/activity_cashout_starting_0", com.jalrelix.surveys.R.layout.activity_cashout_starting);
      sKeys.put("layout/activity_error_0", com.jalrelix.surveys.R.layout.activity_error);
      sKeys.put("layout/activity_forgot_password_0", com.jalrelix.surveys.R.layout.activity_forgot_password);
      sKeys.put("layout/activity_my_account_0", com.jalrelix.surveys.R.layout.activity_my_account);
      sKeys.put("layout/activity_onboarding_0", com.jalrelix.surveys.R.layout.activity_onboarding);
      sKeys.put("layout/activity_splash_0", com.jalrelix.surveys.R.layout.activity_splash);
      sKeys.put("layout/activity_verification_status_0", com.jalrelix.surveys.R.layout.activity_verification_status);
      sKeys.put("layout/card_elite_tier_0", com.jalrelix.surveys.R.layout.card_elite_tier);
      sKeys.put("layout/fragment_daily_cash_0", com.jalrelix.surveys.R.layout.fragment_daily_cash);
      sKeys.put("layout/fragment_first_surveys_0", com.jalrelix.surveys.R.layout.fragment_first_surveys);
      sKeys.put("layout/fragment_interests_0", com.jalrelix.surveys.R.layout.fragment_interests);
      sKeys.put("layout/fragment_more_opportunities_0", com.jalrelix.surveys.R.layout.fragment_more_opportunities);
      sKeys.put("layout/fragment_offers_0", com.jalrelix.surveys.R.layout.fragment_offers);
      sKeys.put("layout/fragment_placement_state_0", com.jalrelix.surveys.R.layout.fragment_placement_state);
      sKeys.put("layout/fragment_zap_cashout_0", com.jalrelix.surveys.R.layout.fragment_zap_cashout);
      sKeys.put("layout/fragment_zap_elite_rewards_0", com.jalrelix.surveys.R.layout.fragment_zap_elite_rewards);
      sKeys.put("layout/fragment_zap_offers_0", com.jalrelix.surveys.R.layout.fragment_zap_offers);
      sKeys.put("layout/fragment_zappers_rewards_0", com.jalrelix.surveys.R.layout.fragment_zappers_rewards);
    }
  }
}
