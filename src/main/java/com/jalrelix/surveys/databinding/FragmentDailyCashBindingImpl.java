/*
 * Concrete binding for the daily cash fragment. A static table assigns each child id a slot,
 * mapBindings walks the inflated tree into a 15-slot array with slot 0 holding the root, and the
 * constructor passes each slot to the parent's typed fields. The layout declares no variables or
 * observable fields. The dirty flag therefore only marks the binding as pending when it is built,
 * and executeBindings clears it.
 */
package com.jalrelix.surveys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.zap_page_control.ZapPageControl;

public class FragmentDailyCashBindingImpl extends FragmentDailyCashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Fourteen ids take slots 1 to 14 and slot 0 is the root, hence the count of 15 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.dailyActiveContainer, 1);
        sViewsWithIds.put(R.id.sectionTitle, 2);
        sViewsWithIds.put(R.id.sectionSubtitle, 3);
        sViewsWithIds.put(R.id.whatsThis, 4);
        sViewsWithIds.put(R.id.ivQuestion, 5);
        sViewsWithIds.put(R.id.triangle, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
        sViewsWithIds.put(R.id.pageIndicator, 8);
        sViewsWithIds.put(R.id.dailyInactiveContainer, 9);
        sViewsWithIds.put(R.id.titleAfterClaimed, 10);
        // Some ids use underscores while the fields use camel case. The only link between them is
        // the slot number: next_check_in_hours_text goes to slot 11, which the constructor casts
        // into nextCheckInHoursText.
        sViewsWithIds.put(R.id.next_check_in_hours_text, 11);
        sViewsWithIds.put(R.id.next_check_in_minutes_text, 12);
        sViewsWithIds.put(R.id.next_reward_text, 13);
        sViewsWithIds.put(R.id.close_image_view, 14);
    }

    public FragmentDailyCashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDailyCashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. For example,
        // closeImageView takes bindings[14] and rootView takes bindings[0], so renumbering a slot
        // above needs the same change here.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[14]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[9]
            , (ImageView) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (ZapPageControl) bindings[8]
            , (RecyclerView) bindings[7]
            , (FrameLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[10]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[4]
            );
        // rootView is the root itself. Its tag is cleared before setRootTag stores this binding on
        // it for later lookup from the view.
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the binding reports pending work until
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
        // Returns true for any id and stores nothing, since the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields, no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions to apply, so clearing the flags is the whole pass: 0x1 becomes 0 and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
