/*
 * Builds the cash-out start binding from an inflated tree. The public constructor has mapBindings
 * collect the views into a 17-slot array, and the private constructor reads fixed slots into the
 * parent's sixteen fields. The root ScrollView is then untagged, linked to this binding, and
 * marked dirty. The rebind requested at that point only resets mDirtyFlags, under the same monitor
 * that invalidateAll and hasPendingBindings use.
 */
package com.jalrelix.surveys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

/**
 * Binding for a layout with no variables: the root is found by its layout tag, the other views by
 * id, so all rebind work is dirty-flag bookkeeping.
 */
public class ActivityCashoutStartingBindingImpl extends ActivityCashoutStartingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. A null sIncludes means no included
        // layouts are mapped.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; these views take slots 1 to 16, so mapBindings is asked for 17.
        sViewsWithIds.put(R.id.cashOutOptionLogo, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.descText, 3);
        sViewsWithIds.put(R.id.currentBalanceText, 4);
        sViewsWithIds.put(R.id.predefinedContainer, 5);
        sViewsWithIds.put(R.id.shortAmountText, 6);
        sViewsWithIds.put(R.id.balanceProgressBar, 7);
        sViewsWithIds.put(R.id.progressDescText, 8);
        sViewsWithIds.put(R.id.paypalLoginView, 9);
        sViewsWithIds.put(R.id.paypalLoginButton, 10);
        sViewsWithIds.put(R.id.paypalDisconnectView, 11);
        sViewsWithIds.put(R.id.paypalEmailText, 12);
        sViewsWithIds.put(R.id.paypalDisconnectButton, 13);
        sViewsWithIds.put(R.id.disconnectProgressBar, 14);
        sViewsWithIds.put(R.id.cashOutButton, 15);
        sViewsWithIds.put(R.id.adjustableContainer, 16);
    }

    @NonNull
    private final ScrollView mboundView0;

    public ActivityCashoutStartingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityCashoutStartingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observed-field count. Slots come from sViewsWithIds: adjustableContainer is
        // slot 16, balanceProgressBar slot 7, and titleText slot 2. Each cast must match the view
        // class placed at that id in the layout, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[16]
            , (LinearProgressIndicator) bindings[7]
            , (TransitionButton) bindings[15]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[14]
            , (Button) bindings[13]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[12]
            , (TransitionButton) bindings[10]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the tag mapBindings used to find the root. setRootTag then records this binding
        // on root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag set here; any nonzero value reads as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones and invalidateAll sets it to 1, so hasPendingBindings
            // is true from construction until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // The layout has no variables: nothing is stored and every id is reported as set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags to 0 makes hasPendingBindings false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
