/*
 * Abstract base for the fragment_zappers_rewards binding, holding final references to the views
 * with ids in that layout. These include two progress cards, daily survey and daily login, each
 * with a circular progress bar, texts and a claim button. They also include a survey card with a
 * boost hint, timer texts and a progress bar. The protected constructor only stores the views it
 * is given, and the subclass supplies them from its mapped array. Every inflate and bind overload
 * funnels into ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource
 * id. The overloads that take no component pass DataBindingUtil.getDefaultComponent() instead.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.ShadowLayout;
import com.jalrelix.surveys.custom.ZapProgressBar;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

/**
 * Callers hold this abstract type; in this code, instances come from
 * FragmentZappersRewardsBindingImpl.
 */
public abstract class FragmentZappersRewardsBinding extends ViewDataBinding {
  /**
   * Set from the view with id bonusOrBoostClaimLayout, which the subclass maps to slot 36.
   */
  @NonNull
  public final ConstraintLayout bonusOrBoostClaimLayout;

  @NonNull
  public final TextView boostEstimatedVal;

  /**
   * Hours and minutes are held in separate TextViews; nothing in this class joins or formats them.
   */
  @NonNull
  public final TextView boostTimerHoursText;

  @NonNull
  public final TextView boostTimerMinsText;

  /**
   * The subclass maps this to slot 1, the first view after the root.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Each dailyLogin field has a dailySurvey counterpart with the same suffix and widget type: Bg,
   * BonusText, ClaimBtn, ClaimShadow, Container, GoalText, Icon, Progress, ProgressCircle,
   * ProgressText and ProgressTexts.
   */
  @NonNull
  public final RelativeLayout dailyLoginBg;

  @NonNull
  public final TextView dailyLoginBonusText;

  /**
   * Claim buttons come paired with a ShadowLayout of the same prefix; dailyLogin, dailySurvey,
   * surveyBoost and surveysBonus each have one button and one shadow.
   */
  @NonNull
  public final TransitionButton dailyLoginClaimBtn;

  @NonNull
  public final ShadowLayout dailyLoginClaimShadow;

  @NonNull
  public final CardView dailyLoginContainer;

  @NonNull
  public final TextView dailyLoginGoalText;

  @NonNull
  public final ImageView dailyLoginIcon;

  /**
   * This bar comes from the circularprogressbar library, not the platform; progressBar holds a
   * separate platform ProgressBar.
   */
  @NonNull
  public final CircularProgressBar dailyLoginProgress;

  @NonNull
  public final RelativeLayout dailyLoginProgressCircle;

  /**
   * Progress text and goal text are separate TextViews, grouped under the LinearLayout in
   * dailyLoginProgressTexts.
   */
  @NonNull
  public final TextView dailyLoginProgressText;

  @NonNull
  public final LinearLayout dailyLoginProgressTexts;

  @NonNull
  public final RelativeLayout dailySurveyBg;

  @NonNull
  public final TextView dailySurveyBonusText;

  @NonNull
  public final TransitionButton dailySurveyClaimBtn;

  @NonNull
  public final ShadowLayout dailySurveyClaimShadow;

  @NonNull
  public final CardView dailySurveyContainer;

  @NonNull
  public final TextView dailySurveyGoalText;

  @NonNull
  public final ImageView dailySurveyIcon;

  @NonNull
  public final CircularProgressBar dailySurveyProgress;

  @NonNull
  public final RelativeLayout dailySurveyProgressCircle;

  @NonNull
  public final TextView dailySurveyProgressText;

  @NonNull
  public final LinearLayout dailySurveyProgressTexts;

  /**
   * ivQuestion, triangle and whatsThis are mapped by the subclass to slots 4, 5 and 3.
   */
  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final TextView orSplit;

  /**
   * The view's id is progress_bar; the field name drops the underscore and capitalises the next
   * letter.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout surveyBonusBg;

  /**
   * The boost claim button takes slot 38 and the bonus claim button slot 42, so both claim actions
   * have their own views.
   */
  @NonNull
  public final TransitionButton surveyBoostClaimBtn;

  @NonNull
  public final ShadowLayout surveyBoostClaimShadow;

  @NonNull
  public final LinearLayout surveyBoostHint;

  @NonNull
  public final TextView surveyBoostHintText;

  @NonNull
  public final CardView surveyContainer;

  @NonNull
  public final TextView surveyHintText;

  /**
   * ZapProgressBar is the app's own class from com.jalrelix.surveys.custom.
   */
  @NonNull
  public final ZapProgressBar surveyProgress;

  @NonNull
  public final TransitionButton surveysBonusClaimBtn;

  @NonNull
  public final ShadowLayout surveysBonusClaimShadow;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView triangle;

  @NonNull
  public final RelativeLayout whatsThis;

  /**
   * No null check happens here; each argument comes straight from the subclass's mapped array, in
   * this parameter order.
   */
  protected FragmentZappersRewardsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bonusOrBoostClaimLayout, TextView boostEstimatedVal,
      TextView boostTimerHoursText, TextView boostTimerMinsText, LinearLayout container,
      RelativeLayout dailyLoginBg, TextView dailyLoginBonusText,
      TransitionButton dailyLoginClaimBtn, ShadowLayout dailyLoginClaimShadow,
      CardView dailyLoginContainer, TextView dailyLoginGoalText, ImageView dailyLoginIcon,
      CircularProgressBar dailyLoginProgress, RelativeLayout dailyLoginProgressCircle,
      TextView dailyLoginProgressText, LinearLayout dailyLoginProgressTexts,
      RelativeLayout dailySurveyBg, TextView dailySurveyBonusText,
      TransitionButton dailySurveyClaimBtn, ShadowLayout dailySurveyClaimShadow,
      CardView dailySurveyContainer, TextView dailySurveyGoalText, ImageView dailySurveyIcon,
      CircularProgressBar dailySurveyProgress, RelativeLayout dailySurveyProgressCircle,
      TextView dailySurveyProgressText, LinearLayout dailySurveyProgressTexts, ImageView ivQuestion,
      TextView orSplit, ProgressBar progressBar, RelativeLayout surveyBonusBg,
      TransitionButton surveyBoostClaimBtn, ShadowLayout surveyBoostClaimShadow,
      LinearLayout surveyBoostHint, TextView surveyBoostHintText, CardView surveyContainer,
      TextView surveyHintText, ZapProgressBar surveyProgress, TransitionButton surveysBonusClaimBtn,
      ShadowLayout surveysBonusClaimShadow, TextView title, ImageView triangle,
      RelativeLayout whatsThis) {
    // _localFieldCount is the number of observable fields the binding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bonusOrBoostClaimLayout = bonusOrBoostClaimLayout;
    this.boostEstimatedVal = boostEstimatedVal;
    this.boostTimerHoursText = boostTimerHoursText;
    this.boostTimerMinsText = boostTimerMinsText;
    this.container = container;
    this.dailyLoginBg = dailyLoginBg;
    this.dailyLoginBonusText = dailyLoginBonusText;
    this.dailyLoginClaimBtn = dailyLoginClaimBtn;
    this.dailyLoginClaimShadow = dailyLoginClaimShadow;
    this.dailyLoginContainer = dailyLoginContainer;
    this.dailyLoginGoalText = dailyLoginGoalText;
    this.dailyLoginIcon = dailyLoginIcon;
    this.dailyLoginProgress = dailyLoginProgress;
    this.dailyLoginProgressCircle = dailyLoginProgressCircle;
    this.dailyLoginProgressText = dailyLoginProgressText;
    this.dailyLoginProgressTexts = dailyLoginProgressTexts;
    this.dailySurveyBg = dailySurveyBg;
    this.dailySurveyBonusText = dailySurveyBonusText;
    this.dailySurveyClaimBtn = dailySurveyClaimBtn;
    this.dailySurveyClaimShadow = dailySurveyClaimShadow;
    this.dailySurveyContainer = dailySurveyContainer;
    this.dailySurveyGoalText = dailySurveyGoalText;
    this.dailySurveyIcon = dailySurveyIcon;
    this.dailySurveyProgress = dailySurveyProgress;
    this.dailySurveyProgressCircle = dailySurveyProgressCircle;
    this.dailySurveyProgressText = dailySurveyProgressText;
    this.dailySurveyProgressTexts = dailySurveyProgressTexts;
    this.ivQuestion = ivQuestion;
    this.orSplit = orSplit;
    this.progressBar = progressBar;
    this.surveyBonusBg = surveyBonusBg;
    this.surveyBoostClaimBtn = surveyBoostClaimBtn;
    this.surveyBoostClaimShadow = surveyBoostClaimShadow;
    this.surveyBoostHint = surveyBoostHint;
    this.surveyBoostHintText = surveyBoostHintText;
    this.surveyContainer = surveyContainer;
    this.surveyHintText = surveyHintText;
    this.surveyProgress = surveyProgress;
    this.surveysBonusClaimBtn = surveysBonusClaimBtn;
    this.surveysBonusClaimShadow = surveysBonusClaimShadow;
    this.title = title;
    this.triangle = triangle;
    this.whatsThis = whatsThis;
  }

  /**
   * Uses the default component, so one set through DataBindingUtil.setDefaultComponent applies
   * here.
   */
  @NonNull
  public static FragmentZappersRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_zappers_rewards, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentZappersRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; root and attachToRoot are
    // passed through unchanged.
    return (FragmentZappersRewardsBinding)ViewDataBinding.<FragmentZappersRewardsBinding>inflateInternal(inflater, R.layout.fragment_zappers_rewards, root, attachToRoot, component);
  }

  /**
   * Convenience overload with no parent: root is null and attachToRoot is false.
   */
  @NonNull
  public static FragmentZappersRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_zappers_rewards, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentZappersRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attach.
    return (FragmentZappersRewardsBinding)ViewDataBinding.<FragmentZappersRewardsBinding>inflateInternal(inflater, R.layout.fragment_zappers_rewards, null, false, component);
  }

  /**
   * Looks up the binding for a view that is already inflated, using the default component.
   */
  @NonNull
  public static FragmentZappersRewardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentZappersRewardsBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind is typed only as ViewDataBinding, and the layout id passed to it selects
    // the binding class, hence the cast.
    return (FragmentZappersRewardsBinding)bind(component, view, R.layout.fragment_zappers_rewards);
  }
}
