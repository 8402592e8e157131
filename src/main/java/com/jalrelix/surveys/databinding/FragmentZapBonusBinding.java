/*
 * Holds typed references to the eighteen widgets in the fragment_zap_bonus layout, plus its
 * ScrollView root, so callers read fields instead of searching the view tree. Both inflate
 * overloads inflate the layout and hand the result to bind. bind looks up every id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. The private
 * constructor is reached only from bind, and only after every lookup succeeded, so each instance
 * has all fields filled. getRoot returns the ScrollView.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrelix.surveys.R;

public final class FragmentZapBonusBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed ScrollView because bind casts the
   * inflated root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field's type is enforced when bind assigns the generic findChildViewById result to a
   * typed local, so a layout element of another class causes a ClassCastException there.
   */
  @NonNull
  public final TextView currentGoalReward;

  @NonNull
  public final ImageView dailyChallengeCheck;

  @NonNull
  public final TextView dailyChallengeText;

  @NonNull
  public final Button dailyCurrentChallenge;

  @NonNull
  public final Button dailyGoalClaim;

  @NonNull
  public final LinearLayout dailyGoalDescription;

  @NonNull
  public final ProgressBar dailyGoalProgress;

  @NonNull
  public final TextView dailyLoginStreak;

  @NonNull
  public final ProgressBar dailyLoginStreakProgress;

  @NonNull
  public final ProgressBar dailyZapProgress;

  @NonNull
  public final TextView dailyZapProgressText;

  /**
   * Only the container views are held here; this class does not attach anything to them.
   */
  @NonNull
  public final FragmentContainerView fragmentZapEliteRewards;

  @NonNull
  public final FragmentContainerView fragmentZappersRewards;

  @NonNull
  public final TextView goalDescription;

  @NonNull
  public final TextView goalNumber;

  @NonNull
  public final TextView goalReward;

  @NonNull
  public final LinearLayout zapChallengesContainer;

  @NonNull
  public final LinearLayout zapGoalsContainer;

  /**
   * Private, so a binding can only come from bind, after every lookup has returned non-null.
   */
  private FragmentZapBonusBinding(@NonNull ScrollView rootView,
      @NonNull TextView currentGoalReward, @NonNull ImageView dailyChallengeCheck,
      @NonNull TextView dailyChallengeText, @NonNull Button dailyCurrentChallenge,
      @NonNull Button dailyGoalClaim, @NonNull LinearLayout dailyGoalDescription,
      @NonNull ProgressBar dailyGoalProgress, @NonNull TextView dailyLoginStreak,
      @NonNull ProgressBar dailyLoginStreakProgress, @NonNull ProgressBar dailyZapProgress,
      @NonNull TextView dailyZapProgressText,
      @NonNull FragmentContainerView fragmentZapEliteRewards,
      @NonNull FragmentContainerView fragmentZappersRewards, @NonNull TextView goalDescription,
      @NonNull TextView goalNumber, @NonNull TextView goalReward,
      @NonNull LinearLayout zapChallengesContainer, @NonNull LinearLayout zapGoalsContainer) {
    this.rootView = rootView;
    this.currentGoalReward = currentGoalReward;
    this.dailyChallengeCheck = dailyChallengeCheck;
    this.dailyChallengeText = dailyChallengeText;
    this.dailyCurrentChallenge = dailyCurrentChallenge;
    this.dailyGoalClaim = dailyGoalClaim;
    this.dailyGoalDescription = dailyGoalDescription;
    this.dailyGoalProgress = dailyGoalProgress;
    this.dailyLoginStreak = dailyLoginStreak;
    this.dailyLoginStreakProgress = dailyLoginStreakProgress;
    this.dailyZapProgress = dailyZapProgress;
    this.dailyZapProgressText = dailyZapProgressText;
    this.fragmentZapEliteRewards = fragmentZapEliteRewards;
    this.fragmentZappersRewards = fragmentZappersRewards;
    this.goalDescription = goalDescription;
    this.goalNumber = goalNumber;
    this.goalReward = goalReward;
    this.zapChallengesContainer = zapChallengesContainer;
    this.zapGoalsContainer = zapGoalsContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater creates no layout params for the root, so the root's layout_
   * attributes have no effect until the view is added to a parent.
   */
  @NonNull
  public static FragmentZapBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZapBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs. The parent is still passed so that layout params are generated
    // from it.
    View root = inflater.inflate(R.layout.fragment_zap_bonus, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflate path adds no checks of its own, so a layout missing a required id fails here in
    // bind.
    return bind(root);
  }

  @NonNull
  public static FragmentZapBonusBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so one error path serves all eighteen checks. Success returns from inside the block,
    // so the code after it runs only on failure.
    missingId: {
      // findChildViewById searches the descendants of rootView. The lookup order decides which id
      // is reported: if both currentGoalReward and goalReward are missing, the error names
      // currentGoalReward, because that check runs first.
      id = R.id.currentGoalReward;
      TextView currentGoalReward = ViewBindings.findChildViewById(rootView, id);
      if (currentGoalReward == null) {
        break missingId;
      }

      id = R.id.dailyChallengeCheck;
      ImageView dailyChallengeCheck = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeCheck == null) {
        break missingId;
      }

      id = R.id.dailyChallengeText;
      TextView dailyChallengeText = ViewBindings.findChildViewById(rootView, id);
      if (dailyChallengeText == null) {
        break missingId;
      }

      id = R.id.dailyCurrentChallenge;
      Button dailyCurrentChallenge = ViewBindings.findChildViewById(rootView, id);
      if (dailyCurrentChallenge == null) {
        break missingId;
      }

      id = R.id.dailyGoalClaim;
      Button dailyGoalClaim = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalClaim == null) {
        break missingId;
      }

      id = R.id.dailyGoalDescription;
      LinearLayout dailyGoalDescription = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalDescription == null) {
        break missingId;
      }

      id = R.id.dailyGoalProgress;
      ProgressBar dailyGoalProgress = ViewBindings.findChildViewById(rootView, id);
      if (dailyGoalProgress == null) {
        break missingId;
      }

      id = R.id.dailyLoginStreak;
      TextView dailyLoginStreak = ViewBindings.findChildViewById(rootView, id);
      if (dailyLoginStreak == null) {
        break missingId;
      }

      id = R.id.dailyLoginStreakProgress;
      ProgressBar dailyLoginStreakProgress = ViewBindings.findChildViewById(rootView, id);
      if (dailyLoginStreakProgress == null) {
        break missingId;
      }

      id = R.id.dailyZapProgress;
      ProgressBar dailyZapProgress = ViewBindings.findChildViewById(rootView, id);
      if (dailyZapProgress == null) {
        break missingId;
      }

      id = R.id.dailyZapProgressText;
      TextView dailyZapProgressText = ViewBindings.findChildViewById(rootView, id);
      if (dailyZapProgressText == null) {
        break missingId;
      }

      id = R.id.fragmentZapEliteRewards;
      FragmentContainerView fragmentZapEliteRewards = ViewBindings.findChildViewById(rootView, id);
      if (fragmentZapEliteRewards == null) {
        break missingId;
      }

      id = R.id.fragmentZappersRewards;
      FragmentContainerView fragmentZappersRewards = ViewBindings.findChildViewById(rootView, id);
      if (fragmentZappersRewards == null) {
        break missingId;
      }

      id = R.id.goalDescription;
      TextView goalDescription = ViewBindings.findChildViewById(rootView, id);
      if (goalDescription == null) {
        break missingId;
      }

      id = R.id.goalNumber;
      TextView goalNumber = ViewBindings.findChildViewById(rootView, id);
      if (goalNumber == null) {
        break missingId;
      }

      id = R.id.goalReward;
      TextView goalReward = ViewBindings.findChildViewById(rootView, id);
      if (goalReward == null) {
        break missingId;
      }

      id = R.id.zapChallengesContainer;
      LinearLayout zapChallengesContainer = ViewBindings.findChildViewById(rootView, id);
      if (zapChallengesContainer == null) {
        break missingId;
      }

      id = R.id.zapGoalsContainer;
      LinearLayout zapGoalsContainer = ViewBindings.findChildViewById(rootView, id);
      if (zapGoalsContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, for example when bind
      // is given an inner view instead of the layout root.
      return new FragmentZapBonusBinding((ScrollView) rootView, currentGoalReward,
          dailyChallengeCheck, dailyChallengeText, dailyCurrentChallenge, dailyGoalClaim,
          dailyGoalDescription, dailyGoalProgress, dailyLoginStreak, dailyLoginStreakProgress,
          dailyZapProgress, dailyZapProgressText, fragmentZapEliteRewards, fragmentZappersRewards,
          goalDescription, goalNumber, goalReward, zapChallengesContainer, zapGoalsContainer);
    }
    // getResourceName turns the numeric id back into its qualified resource name, so the message
    // names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing goalReward gives "Missing required view with ID:
    // com.jalrelix.surveys:id/goalReward".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
