/*
 * Concrete binding for the elite tier card. A static table maps each child id to a slot,
 * mapBindings fills a 14-slot array from the inflated tree with slot 0 holding the root, and the
 * constructor hands each slot to the parent's typed fields. The layout has no variables or
 * observable fields. The dirty-flag cycle therefore only marks the binding as pending when it is
 * built and clears the mark when bindings execute.
 */
package com.jalrelix.surveys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.ZapProgressBar;

public class CardEliteTierBindingImpl extends CardEliteTierBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tierHeader, 1);
        sViewsWithIds.put(R.id.lockedIcon, 2);
        sViewsWithIds.put(R.id.tierTitle, 3);
        sViewsWithIds.put(R.id.tierSubtitle, 4);
        sViewsWithIds.put(R.id.tierBody, 5);
        sViewsWithIds.put(R.id.tierCircularProgress, 6);
        sViewsWithIds.put(R.id.percentLayout, 7);
        sViewsWithIds.put(R.id.percentageText, 8);
        sViewsWithIds.put(R.id.tierGoalTitle, 9);
        sViewsWithIds.put(R.id.tierGoalDesc, 10);
        sViewsWithIds.put(R.id.tierProgress, 11);
        sViewsWithIds.put(R.id.nextTierIcon, 12);
        sViewsWithIds.put(R.id.tierIcon, 13);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    public CardEliteTierBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CardEliteTierBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so each cast
        // names its slot: for example lockedIcon reads bindings[2] and tierHeader reads
        // bindings[1]. Renumbering a slot above needs the same change here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[5]
            , (CircularProgressBar) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[13]
            , (ZapProgressBar) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the root's own tag, then setRootTag stores this binding on the root view so it
        // can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing, since the layout declares no
        // variables.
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
            // There are no expressions to evaluate. Clearing the flags is what makes
            // hasPendingBindings turn false: 0x1 becomes 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
