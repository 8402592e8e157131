/*
 * Implements the account binding. The public constructor has mapBindings walk the root view once
 * into a six-slot array, using sViewsWithIds to place each id. The private constructor passes
 * slots 1 to 5 to the parent's fields and keeps slot 0 as the root LinearLayout. Construction ends
 * with invalidateAll, which sets the single dirty bit and requests a rebind; executeBindings then
 * only clears the flags, after which hasPendingBindings reports false.
 */
package com.jalrelix.surveys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;

/**
 * Binding for a layout with no variables: the root is found by its layout tag, the other views by
 * id, so all rebind work is dirty-flag bookkeeping.
 */
public class ActivityMyAccountBindingImpl extends ActivityMyAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; these views take slots 1 to 5, so mapBindings is asked for 6.
        sViewsWithIds.put(R.id.accountEmailText, 1);
        sViewsWithIds.put(R.id.earningsHistoryItem, 2);
        sViewsWithIds.put(R.id.changePasswdItem, 3);
        sViewsWithIds.put(R.id.removeAccountItem, 4);
        sViewsWithIds.put(R.id.logoutItem, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMyAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityMyAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow sViewsWithIds, not the parent's parameter order: changePasswdItem is
        // slot 3 but the second view argument, and earningsHistoryItem is slot 2 but the third.
        // The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that located the root, then stores this binding on the root so
        // DataBindingUtil.getBinding can find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings clears under the same monitor.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
