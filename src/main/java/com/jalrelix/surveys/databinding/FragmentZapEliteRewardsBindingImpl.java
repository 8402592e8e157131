/*
 * Concrete binding for fragment_zap_elite_rewards. mapBindings fills an 8-slot array, with slot 0
 * for the root and slots 1 to 7 from the id table, and the constructor casts each slot into the
 * base class's fields. No variables or observables are bound, so executeBindings only clears the
 * dirty flag.
 */
package com.jalrelix.surveys.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;

public class FragmentZapEliteRewardsBindingImpl extends FragmentZapEliteRewardsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps ids to slots. For example, R.id.recyclerView maps to 6, so bindings[6] becomes the
        // recyclerView field.
        sViewsWithIds.put(R.id.sectionTitle, 1);
        sViewsWithIds.put(R.id.sectionSubtitle, 2);
        sViewsWithIds.put(R.id.whatsThis, 3);
        sViewsWithIds.put(R.id.ivQuestion, 4);
        sViewsWithIds.put(R.id.triangle, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.pageIndicator, 7);
    }

    public FragmentZapEliteRewardsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the seven table entries plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentZapEliteRewardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootView receives bindings[0], so the root is also available as a public field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (com.jalrelix.surveys.custom.zap_page_control.ZapPageControl) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Clears the tag that mapBindings used to put the root in slot 0.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with one bit; requestRebind then schedules
                // executeBindings.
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
        // No variable fields exist, so every id is accepted without storing anything.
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
            // No expressions are bound, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
