/*
 * Implements the email verification binding. Construction maps the layout's views into a 23-slot
 * array, passes them into the base class fields and schedules the first bind. The one variable,
 * locked, drives visibility: setLocked stores the value, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later snapshots and clears the bits under the lock and applies visibility
 * outside it. A null or false value shows the verify, resend, cancel-text, manual-request and
 * error views; true shows the two buttons and the too-many-failures label instead.
 */
package com.jalrelix.surveys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;

public class ActivityCashoutEmailVerificationBindingImpl extends ActivityCashoutEmailVerificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Maps ID-only views to array slots 9 to 22. Slots 0 to 8, which hold the root at 0 and
        // the eight views whose visibility is bound, are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bannerContainer, 9);
        sViewsWithIds.put(R.id.emailVerifyTitle, 10);
        sViewsWithIds.put(R.id.emailVerifyDesc, 11);
        sViewsWithIds.put(R.id.codeInputBoxes, 12);
        sViewsWithIds.put(R.id.codeWrapper1, 13);
        sViewsWithIds.put(R.id.code1, 14);
        sViewsWithIds.put(R.id.codeWrapper2, 15);
        sViewsWithIds.put(R.id.code2, 16);
        sViewsWithIds.put(R.id.codeWrapper3, 17);
        sViewsWithIds.put(R.id.code3, 18);
        sViewsWithIds.put(R.id.codeWrapper4, 19);
        sViewsWithIds.put(R.id.code4, 20);
        sViewsWithIds.put(R.id.resendText, 21);
        sViewsWithIds.put(R.id.progressBar, 22);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityCashoutEmailVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size, one past the highest slot, 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityCashoutEmailVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because no observable objects are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            );
        // Views found by tag in mapBindings have their tags cleared once they are stored in
        // fields.
        this.btnCancelCashout.setTag(null);
        this.btnContactSupport.setTag(null);
        this.btnVerify.setTag(null);
        this.cancelCashOutText.setTag(null);
        this.errorText.setTag(null);
        this.manualRequestText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resendContainer.setTag(null);
        this.tooManyFailLabel.setTag(null);
        // Tags the root with this binding, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 falls inside the 0x3 mask in executeBindings,
                // so every visibility is applied even if locked was never set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit, whether locked or the invalidate-all bit, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 1 is locked. Any other ID returns false with no state change, and a
        // non-Boolean value for ID 1 throws at the cast.
        if (1 == variableId) {
            setLocked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLocked(@Nullable Boolean Locked) {
        this.mLocked = Locked;
        synchronized(this) {
            // Sets the bit under the same lock that executeBindings uses to read and clear it, so
            // a concurrent set is either consumed or kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1 and then schedules the rebind; the views change later,
        // in executeBindings, not here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so flags set while the views are being updated stay
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean locked = mLocked;
        int locked1Visibility = 0;
        int lockedVisibility = 0;
        int lockedBooleanVisibility = 0;

        // The 0x3 mask covers both bits, so either a setLocked or an invalidateAll recomputes the
        // visibilities.
        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox maps null to false, so an unset locked shows the unlocked layout. With
                // locked true, verify, cancel text, error, manual request and resend become GONE,
                // while both buttons and the too-many-failures label become VISIBLE.
                boolean lockedSafeUnbox = ViewDataBinding.safeUnbox(locked);

                lockedVisibility = ((lockedSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                locked1Visibility = ((lockedSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                lockedBooleanVisibility = ((lockedSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With no bits set, nothing is touched and the views keep what the last pass set.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnCancelCashout.setVisibility(lockedBooleanVisibility);
            this.btnContactSupport.setVisibility(lockedBooleanVisibility);
            this.btnVerify.setVisibility(locked1Visibility);
            this.cancelCashOutText.setVisibility(locked1Visibility);
            this.errorText.setVisibility(locked1Visibility);
            this.manualRequestText.setVisibility(locked1Visibility);
            this.resendContainer.setVisibility(locked1Visibility);
            this.tooManyFailLabel.setVisibility(lockedVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): locked
        flag 1 (0x2L): null
    flag mapping end*/
}
