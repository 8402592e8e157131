/*
 * Concrete binding for fragment_zap_cashout, built by the data-binding runtime. mapBindings walks
 * the inflated tree once and fills a 22-slot array: slot 0 holds the root and slots 1 to 21 come
 * from the id table. The private constructor then casts each slot to the type its base-class
 * parameter expects. The class binds no variables or observables, so the dirty flag only moves
 * between 1 after invalidateAll and 0 after executeBindings, and no view property is ever set.
 */
package com.jalrelix.surveys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;

public class FragmentZapCashoutBindingImpl extends FragmentZapCashoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its array slot. For example, R.id.amazonButton maps to 7, so
        // bindings[7] is cast to CardView and becomes the amazonButton field. A new view needs an
        // unused slot and a matching increase of the count passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cashoutStatusImage, 1);
        sViewsWithIds.put(R.id.shortAmountText, 2);
        sViewsWithIds.put(R.id.cashout_progressbar, 3);
        sViewsWithIds.put(R.id.progressDescText, 4);
        sViewsWithIds.put(R.id.amazonContainer, 5);
        sViewsWithIds.put(R.id.amazonLogo, 6);
        sViewsWithIds.put(R.id.amazonButton, 7);
        sViewsWithIds.put(R.id.dotAmazon, 8);
        sViewsWithIds.put(R.id.paypalLogo, 9);
        sViewsWithIds.put(R.id.paypalButton, 10);
        sViewsWithIds.put(R.id.dotPaypal, 11);
        sViewsWithIds.put(R.id.mastercardContainer, 12);
        sViewsWithIds.put(R.id.mastercardLogo, 13);
        sViewsWithIds.put(R.id.mastercardButton, 14);
        sViewsWithIds.put(R.id.dotMastercard, 15);
        sViewsWithIds.put(R.id.starbucksContainer, 16);
        sViewsWithIds.put(R.id.starbucksLogo, 17);
        sViewsWithIds.put(R.id.starbucksButton, 18);
        sViewsWithIds.put(R.id.dotStarbucks, 19);
        sViewsWithIds.put(R.id.allCashOutbutton, 20);
        sViewsWithIds.put(R.id.followUsBtn, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentZapCashoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the 21 table entries plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentZapCashoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. The first view
        // argument is bindings[20], which becomes allCashOutbutton. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            );
        // Slot 0 is the layout root; the cast fails if the layout's root element stops being a
        // LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to place this view in slot 0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding on that view returns
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializer set all bits after super() returned, and this narrows the
                // flag to a single bit. requestRebind then schedules executeBindings.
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
        // No variable fields exist, so nothing is stored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields, so no change ever requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only work here, so hasPendingBindings reports false from
            // now until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
