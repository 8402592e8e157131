/*
 * Binds a placement-state layout: a root LinearLayout holding a loading view, an empty view and a
 * RecyclerView. The constructor maps the inflated tree into a four-slot array using a static
 * id-to-slot table. It passes the loading and empty views to their own binding classes and the
 * RecyclerView to the superclass, then marks the binding dirty. No variables or observable fields
 * feed it, so a rebind only clears the dirty flag.
 */
package com.jalrelix.surveys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;

public class FragmentPlacementStateBindingImpl extends FragmentPlacementStateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the array that mapBindings fills. Slot 0 is kept
        // for the root read below, which is why the table starts at 1 and the size passed in is 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingStateView, 1);
        sViewsWithIds.put(R.id.emptyStateView, 2);
        sViewsWithIds.put(R.id.surveysRecyclerView, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentPlacementStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentPlacementStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 1 are wrapped through the included layouts' own bind methods only when
        // present. A missing one reaches the superclass as null instead of failing.
        super(bindingComponent, root, 0
            , (bindings[2] != null) ? com.jalrelix.surveys.databinding.EmptyStateLayoutBinding.bind((View) bindings[2]) : null
            , (bindings[1] != null) ? com.jalrelix.surveys.databinding.LoadingStateLayoutBinding.bind((View) bindings[1]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones; this narrows pending work to the single bit that
                // executeBindings clears.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views here. Clearing the flags is all a rebind does, and it
        // makes hasPendingBindings report false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
