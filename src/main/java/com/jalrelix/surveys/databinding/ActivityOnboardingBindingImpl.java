/*
 * Binds activity_onboarding: it finds all its views once, then keeps three of them in step with
 * the status value. The constructor calls mapBindings, which fills a 31-slot array using the slot
 * numbers in sViewsWithIds. It passes the slots to the parent constructor, clears the view tags it
 * used and calls invalidateAll. setStatus and setVariable record a change in mDirtyFlags and ask
 * for a rebind; executeBindings later reads and clears those flags under the lock and applies
 * visibility. Status 0, or null, which unboxes to 0, shows loginTip and tosppContainer and hides
 * mboundView2; any other value does the reverse.
 */
package com.jalrelix.surveys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;

public class ActivityOnboardingBindingImpl extends ActivityOnboardingBinding {

    /**
     * Null, so no included layout is mapped through it; the included box at slot 4 becomes its own
     * binding inside the constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slot indexes 4 to 30 in the bindings array. Slots 0 to 3 are absent
        // here; they hold the root, tosppContainer, mboundView2 and loginTip, the views whose tags
        // the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tosppBox, 4);
        sViewsWithIds.put(R.id.root_view, 5);
        sViewsWithIds.put(R.id.introVideoContainer, 6);
        sViewsWithIds.put(R.id.introVideo, 7);
        sViewsWithIds.put(R.id.topBar, 8);
        sViewsWithIds.put(R.id.zapLogo, 9);
        sViewsWithIds.put(R.id.zapLogoSmall, 10);
        sViewsWithIds.put(R.id.returnBtn, 11);
        sViewsWithIds.put(R.id.switchBtn, 12);
        sViewsWithIds.put(R.id.signupOptionsLayout, 13);
        sViewsWithIds.put(R.id.titleSignUp, 14);
        sViewsWithIds.put(R.id.titleLogIn, 15);
        sViewsWithIds.put(R.id.loginTosPp, 16);
        sViewsWithIds.put(R.id.googleButton, 17);
        sViewsWithIds.put(R.id.facebookButton, 18);
        sViewsWithIds.put(R.id.continueWithEmailButton, 19);
        sViewsWithIds.put(R.id.login_text, 20);
        sViewsWithIds.put(R.id.signupWithEmailLayout, 21);
        sViewsWithIds.put(R.id.splitLine, 22);
        sViewsWithIds.put(R.id.emailInputLayout, 23);
        sViewsWithIds.put(R.id.email_edit, 24);
        sViewsWithIds.put(R.id.passwordInputLayout, 25);
        sViewsWithIds.put(R.id.password_edit, 26);
        sViewsWithIds.put(R.id.confirmPasswordInputLayout, 27);
        sViewsWithIds.put(R.id.confirm_pwd_edit, 28);
        sViewsWithIds.put(R.id.forgotPasswordText, 29);
        sViewsWithIds.put(R.id.continueBtn, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * A LinearLayout with no id, kept privately because its visibility is always the opposite of
     * loginTip's.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * 31 is the array size: the highest slot, 30, plus one. A slot number of 31 or more in the map
     * would fall outside the array.
     */
    public ActivityOnboardingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityOnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout or a ClassCastException is thrown here.
        // Slot 4 is wrapped in SignupOptInBoxBinding only when a view was found there; otherwise
        // tosppBox is null despite the @NonNull field.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.google.android.material.textfield.TextInputEditText) bindings[28]
            , (com.jalrelix.surveys.custom.transitionbutton.TransitionButton) bindings[30]
            , (com.jalrelix.surveys.custom.transitionbutton.TransitionButton) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.jalrelix.surveys.custom.transitionbutton.TransitionButton) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (com.jalrelix.surveys.custom.transitionbutton.TransitionButton) bindings[17]
            , (android.view.TextureView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , bindings[4] != null ? SignupOptInBoxBinding.bind((android.view.View) bindings[4]) : null
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            );
        // The tags were only needed to find these views during mapping, so they are cleared and
        // left free for other use.
        this.loginTip.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tosppContainer.setTag(null);
        // Links this binding to the root view so later lookups on that view return this same
        // object.
        setRootTag(root);
        // Forces the first binding pass even if setStatus is never called. A null status then
        // counts as 0, so loginTip starts visible.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x2 outright rather than OR-ing it in; executeBindings tests 0x3, so a
     * full rebind still covers the status views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set, including the all-ones starting value before the first
     * pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 is the status variable, the same number passed to notifyPropertyChanged. Any other id
     * changes nothing and returns false. A value that is not an Integer throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setStatus((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored before the flag is set, so the next pass reads the new value. Several
     * calls before that pass merge into one rebind that uses the last value.
     */
    public void setStatus(@Nullable java.lang.Integer Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and cleared under the lock. A setStatus that runs during this pass sets
     * a fresh bit, which the next pass then handles.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer status = mStatus;

        boolean statusEqX = false;
        int statusEqXViewVISIBLEViewGONE = 0;
        int statusEqXViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // safeUnbox turns a null status into 0, so null takes the same branch as 0.
            if ((dirtyFlags & 0x3L) != 0) {
                        // read status == 0
                        statusEqX = (androidx.databinding.ViewDataBinding.safeUnbox(status)) == (0);
                    // The extra bits are set only in the local copy, recording which branch was
                    // taken; they never reach mDirtyFlags.
                    if((dirtyFlags & 0x3L) != 0) {
                        if(statusEqX) {
                                dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read status == 0 ? View.VISIBLE : View.GONE
                        statusEqXViewVISIBLEViewGONE = ((statusEqX) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read status == 0 ? View.GONE : View.VISIBLE
                        statusEqXViewGONEViewVISIBLE = ((statusEqX) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Example: status 1 makes statusEqX false, so loginTip is GONE, mboundView2 is VISIBLE and
        // tosppContainer is GONE; status 0 gives VISIBLE, GONE, VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.loginTip.setVisibility(statusEqXViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(statusEqXViewGONEViewVISIBLE);
            this.tosppContainer.setVisibility(statusEqXViewVISIBLEViewGONE);
        }
    }
    // dirty flag: 0x1L status changed, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
