/*
 * Builds the cash-out binding from an inflated view tree. The public constructor has mapBindings
 * walk the views into a 12-slot array, and the private constructor reads fixed slots into the
 * parent's fields. After tagging the root, it marks itself dirty and requests a rebind;
 * executeBindings then only clears mDirtyFlags. Each method that reads or writes mDirtyFlags does
 * so while holding the binding's own monitor.
 */
package com.jalrelix.surveys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrelix.surveys.R;

/**
 * Binding for a layout with no variables: the root is found by its layout tag, the other views by
 * id, so all rebind work is dirty-flag bookkeeping.
 */
public class ActivityCashoutBindingImpl extends ActivityCashoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. A null sIncludes means no
        // included layouts are mapped.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; these views take slots 1 to 11, so mapBindings is asked for 12.
        sViewsWithIds.put(R.id.cashOutOptionLogo, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.descText, 3);
        sViewsWithIds.put(R.id.emailWrapper, 4);
        sViewsWithIds.put(R.id.emailInput, 5);
        sViewsWithIds.put(R.id.confirmEmailWrapper, 6);
        sViewsWithIds.put(R.id.confirmEmailInput, 7);
        sViewsWithIds.put(R.id.differentEmailWarning, 8);
        sViewsWithIds.put(R.id.newBalanceText, 9);
        sViewsWithIds.put(R.id.btnCashout, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
    }

    @NonNull
    private final ScrollView mboundView0;

    public ActivityCashoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityCashoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Slots follow sViewsWithIds, so btnCashout
        // comes from slot 10 and titleText from slot 2. A new view id must be added both to the
        // table and to this argument list at the matching position.
        super(bindingComponent, root, 0
            , (Button) bindings[10]
            , (ImageView) bindings[1]
            , (TextInputEditText) bindings[7]
            , (TextInputLayout) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextInputEditText) bindings[5]
            , (TextInputLayout) bindings[4]
            , (TextView) bindings[9]
            , (ProgressBar) bindings[11]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root. setRootTag then
        // stores this binding on root, so the binding can later be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this class sets. Any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones and invalidateAll narrows it to 1. Either way it is
            // nonzero from construction until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // The layout declares no variables, so nothing is stored and true is returned for any
            // id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Setting the flags to 0 ends the pending state, so later hasPendingBindings calls
            // return false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
