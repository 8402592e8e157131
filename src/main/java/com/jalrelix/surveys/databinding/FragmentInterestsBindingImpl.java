/*
 * Concrete binding for fragment_interests. Six view ids get slots 1 to 6, and mapBindings fills a
 * seven-slot array from the view tree, with the root LinearLayout in slot 0. The private
 * constructor casts each slot into the matching parent field. mDirtyFlags, guarded by the instance
 * lock, connects invalidateAll, hasPendingBindings and executeBindings. Because no view takes a
 * bound value, executing bindings only clears the flag.
 */
package com.jalrelix.surveys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.chip.ChipGroup;
import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

public class FragmentInterestsBindingImpl extends FragmentInterestsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts, so no nested bindings are built.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sectionSubtitle, 1);
    sViewsWithIds.put(R.id.interests_selector, 2);
    sViewsWithIds.put(R.id.chip_group, 3);
    sViewsWithIds.put(R.id.moreButton, 4);
    sViewsWithIds.put(R.id.continueButton, 5);
    sViewsWithIds.put(R.id.fragmentPlacementState, 6);
  }

  private long mDirtyFlags = -1L;

  public FragmentInterestsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the six ids in sViewsWithIds plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentInterestsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order. For example, chipGroup
    // comes first but is read from bindings[3].
    super(bindingComponent, root, 0, (ChipGroup) bindings[3], (LinearLayout) bindings[0], (TransitionButton) bindings[5], (FragmentContainerView) bindings[6], (LinearLayout) bindings[2], (ImageButton) bindings[4], (TextView) bindings[1]);
    this.container.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and asks for a rebind, so the binding starts out pending.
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
    boolean variableSet = true;

    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so false is returned and no rebind follows.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

}
