/*
 * Declares the data-binding base for the cashout email verification screen: typed view fields for
 * its layout plus one bindable Boolean, mLocked. Concrete subclasses fill the fields through the
 * protected constructor and implement setLocked, where the locked state is turned into view
 * changes. The static inflate and bind methods hand creation to ViewDataBinding, which picks the
 * concrete class from the layout resource. Overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.jalrelix.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;

public abstract class ActivityCashoutEmailVerificationBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final Button btnCancelCashout;

    @NonNull
    public final Button btnContactSupport;

    /**
     * Declared as a TextView rather than a Button, so only TextView methods are available on it
     * without a cast.
     */
    @NonNull
    public final TextView btnVerify;

    @NonNull
    public final TextView cancelCashOutText;

    /**
     * code1 to code4 are four separate EditTexts for the verification code, with codeWrapper1 to
     * codeWrapper4 as their matching RelativeLayouts.
     */
    @NonNull
    public final EditText code1;

    @NonNull
    public final EditText code2;

    @NonNull
    public final EditText code3;

    @NonNull
    public final EditText code4;

    @NonNull
    public final LinearLayout codeInputBoxes;

    @NonNull
    public final RelativeLayout codeWrapper1;

    @NonNull
    public final RelativeLayout codeWrapper2;

    @NonNull
    public final RelativeLayout codeWrapper3;

    @NonNull
    public final RelativeLayout codeWrapper4;

    @NonNull
    public final TextView emailVerifyDesc;

    @NonNull
    public final TextView emailVerifyTitle;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView manualRequestText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout resendContainer;

    @NonNull
    public final TextView resendText;

    @NonNull
    public final TextView tooManyFailLabel;

    /**
     * Backing value for the bindable locked variable. It is null until setLocked runs, and
     * getLocked returns it unchanged, so callers must handle null.
     */
    @Bindable
    protected Boolean mLocked;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then stores each view
     * argument in its same-named field. Subclasses must pass the views in exactly this order.
     */
    protected ActivityCashoutEmailVerificationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout bannerContainer, Button btnCancelCashout,
            Button btnContactSupport, TextView btnVerify, TextView cancelCashOutText,
            EditText code1, EditText code2, EditText code3, EditText code4,
            LinearLayout codeInputBoxes, RelativeLayout codeWrapper1, RelativeLayout codeWrapper2,
            RelativeLayout codeWrapper3, RelativeLayout codeWrapper4, TextView emailVerifyDesc,
            TextView emailVerifyTitle, TextView errorText, TextView manualRequestText,
            ProgressBar progressBar, LinearLayout resendContainer, TextView resendText,
            TextView tooManyFailLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.btnCancelCashout = btnCancelCashout;
        this.btnContactSupport = btnContactSupport;
        this.btnVerify = btnVerify;
        this.cancelCashOutText = cancelCashOutText;
        this.code1 = code1;
        this.code2 = code2;
        this.code3 = code3;
        this.code4 = code4;
        this.codeInputBoxes = codeInputBoxes;
        this.codeWrapper1 = codeWrapper1;
        this.codeWrapper2 = codeWrapper2;
        this.codeWrapper3 = codeWrapper3;
        this.codeWrapper4 = codeWrapper4;
        this.emailVerifyDesc = emailVerifyDesc;
        this.emailVerifyTitle = emailVerifyTitle;
        this.errorText = errorText;
        this.manualRequestText = manualRequestText;
        this.progressBar = progressBar;
        this.resendContainer = resendContainer;
        this.resendText = resendText;
        this.tooManyFailLabel = tooManyFailLabel;
    }

    /**
     * Abstract so the subclass decides which views react to the value; callers change the state
     * through this method rather than through mLocked.
     */
    public abstract void setLocked(@Nullable Boolean locked);

    @Nullable
    public Boolean getLocked() {
        return mLocked;
    }

    @NonNull
    public static ActivityCashoutEmailVerificationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; with attachToRoot true, the inflated layout is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCashoutEmailVerificationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal inflates the layout resource and binds it, returning the binding class
        // for that layout as this type.
        return ViewDataBinding.<ActivityCashoutEmailVerificationBinding>inflateInternal(inflater,
                R.layout.activity_cashout_email_verification, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCashoutEmailVerificationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCashoutEmailVerificationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCashoutEmailVerificationBinding>inflateInternal(inflater,
                R.layout.activity_cashout_email_verification, null, false, component);
    }

    /**
     * Binds a view that has already been inflated from this layout instead of inflating a new one.
     */
    public static ActivityCashoutEmailVerificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCashoutEmailVerificationBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast depends on the layout resource ID telling ViewDataBinding which binding class
        // to create for the view.
        return (ActivityCashoutEmailVerificationBinding) bind(component, view, R.layout.activity_cashout_email_verification);
    }
}
