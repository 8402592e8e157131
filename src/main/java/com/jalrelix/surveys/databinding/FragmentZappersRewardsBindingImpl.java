/*
 * Concrete binding for fragment_zappers_rewards. The static table gives each view id a slot from 1
 * to 43. mapBindings fills a 44-slot array with the views it finds, with slot 0 holding the root
 * RelativeLayout. The private constructor casts each slot to its field type in the parent's
 * parameter order. Nothing is bound to data: invalidation sets the dirty flag to 1 and
 * executeBindings clears it, and that flag is all hasPendingBindings reports.
 */
package com.jalrelix.surveys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.ShadowLayout;
import com.jalrelix.surveys.custom.ZapProgressBar;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

public class FragmentZappersRewardsBindingImpl extends FragmentZappersRewardsBinding  {

    /**
     * Null, so mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run 1 through 43 with none skipped. Adding a view means a new slot, a larger size
        // in the mapBindings call and a matching cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.whatsThis, 3);
        sViewsWithIds.put(R.id.ivQuestion, 4);
        sViewsWithIds.put(R.id.triangle, 5);
        sViewsWithIds.put(R.id.dailySurveyContainer, 6);
        sViewsWithIds.put(R.id.dailySurveyBg, 7);
        sViewsWithIds.put(R.id.dailySurveyProgressCircle, 8);
        sViewsWithIds.put(R.id.dailySurveyProgress, 9);
        sViewsWithIds.put(R.id.dailySurveyIcon, 10);
        sViewsWithIds.put(R.id.dailySurveyBonusText, 11);
        sViewsWithIds.put(R.id.dailySurveyProgressTexts, 12);
        sViewsWithIds.put(R.id.dailySurveyProgressText, 13);
        sViewsWithIds.put(R.id.dailySurveyGoalText, 14);
        sViewsWithIds.put(R.id.dailySurveyClaimShadow, 15);
        sViewsWithIds.put(R.id.dailySurveyClaimBtn, 16);
        sViewsWithIds.put(R.id.dailyLoginContainer, 17);
        sViewsWithIds.put(R.id.dailyLoginBg, 18);
        sViewsWithIds.put(R.id.dailyLoginProgressCircle, 19);
        sViewsWithIds.put(R.id.dailyLoginProgress, 20);
        sViewsWithIds.put(R.id.dailyLoginIcon, 21);
        sViewsWithIds.put(R.id.dailyLoginBonusText, 22);
        sViewsWithIds.put(R.id.dailyLoginProgressTexts, 23);
        sViewsWithIds.put(R.id.dailyLoginProgressText, 24);
        sViewsWithIds.put(R.id.dailyLoginGoalText, 25);
        sViewsWithIds.put(R.id.dailyLoginClaimShadow, 26);
        sViewsWithIds.put(R.id.dailyLoginClaimBtn, 27);
        sViewsWithIds.put(R.id.surveyContainer, 28);
        sViewsWithIds.put(R.id.surveyBonusBg, 29);
        sViewsWithIds.put(R.id.surveyHintText, 30);
        sViewsWithIds.put(R.id.surveyBoostHint, 31);
        sViewsWithIds.put(R.id.surveyBoostHintText, 32);
        sViewsWithIds.put(R.id.boostTimerHoursText, 33);
        sViewsWithIds.put(R.id.boostTimerMinsText, 34);
        sViewsWithIds.put(R.id.surveyProgress, 35);
        sViewsWithIds.put(R.id.bonusOrBoostClaimLayout, 36);
        sViewsWithIds.put(R.id.surveyBoostClaimShadow, 37);
        sViewsWithIds.put(R.id.surveyBoostClaimBtn, 38);
        sViewsWithIds.put(R.id.boostEstimatedVal, 39);
        sViewsWithIds.put(R.id.orSplit, 40);
        sViewsWithIds.put(R.id.surveysBonusClaimShadow, 41);
        sViewsWithIds.put(R.id.surveysBonusClaimBtn, 42);
        // The id is progress_bar, with an underscore, while the parent's field is progressBar.
        sViewsWithIds.put(R.id.progress_bar, 43);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentZappersRewardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 44 is the root slot 0 plus the 43 id slots. For example, dailyLoginClaimBtn lands in
        // slot 27 and is passed to the parent as the eighth view argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private FragmentZappersRewardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so each cast index must
        // match that id's slot. For example, title is slot 2 but the third-to-last argument, and 0
        // is the local field count.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[36]
            , (TextView) bindings[39]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[18]
            , (TextView) bindings[22]
            , (TransitionButton) bindings[27]
            , (ShadowLayout) bindings[26]
            , (CardView) bindings[17]
            , (TextView) bindings[25]
            , (ImageView) bindings[21]
            , (CircularProgressBar) bindings[20]
            , (RelativeLayout) bindings[19]
            , (TextView) bindings[24]
            , (LinearLayout) bindings[23]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[11]
            , (TransitionButton) bindings[16]
            , (ShadowLayout) bindings[15]
            , (CardView) bindings[6]
            , (TextView) bindings[14]
            , (ImageView) bindings[10]
            , (CircularProgressBar) bindings[9]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[4]
            , (TextView) bindings[40]
            , (ProgressBar) bindings[43]
            , (RelativeLayout) bindings[29]
            , (TransitionButton) bindings[38]
            , (ShadowLayout) bindings[37]
            , (LinearLayout) bindings[31]
            , (TextView) bindings[32]
            , (CardView) bindings[28]
            , (TextView) bindings[30]
            , (ZapProgressBar) bindings[35]
            , (TransitionButton) bindings[42]
            , (ShadowLayout) bindings[41]
            , (TextView) bindings[2]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[3]
            );
        // The root is kept only here, as mboundView0; the parent has no field for it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough since nothing else is tracked. The field's all-ones initial
                // value also counts as pending until the first executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and true is returned whatever variableId is.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, since the local field count is 0, so a change is
        // never acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole update; no view is written from here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
