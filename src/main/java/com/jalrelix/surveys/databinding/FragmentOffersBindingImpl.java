/*
 * Concrete binding for fragment_offers. Six ids are given slots 1 to 6, and mapBindings fills a
 * seven-slot array with the root LinearLayout at slot 0. The private constructor casts the slots
 * into the parent's fields. mDirtyFlags, under the instance lock, links invalidateAll,
 * hasPendingBindings and executeBindings. Executing bindings only clears it, because no view takes
 * a bound value.
 */
package com.jalrelix.surveys.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrelix.surveys.R;

public class FragmentOffersBindingImpl extends FragmentOffersBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // For example, offersButton is slot 3, which the constructor reads as bindings[3] and casts to
    // Button. A mismatched slot would hand the wrong view to a field or fail the cast.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.cardView, 2);
    sViewsWithIds.put(R.id.offersButton, 3);
    sViewsWithIds.put(R.id.whatsThis, 4);
    sViewsWithIds.put(R.id.ivQuestion, 5);
    sViewsWithIds.put(R.id.triangle, 6);
  }

  private long mDirtyFlags = -1L;

  public FragmentOffersBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 slots: six from the table plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentOffersBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (CardView) bindings[2], (LinearLayout) bindings[0], (ImageView) bindings[5], (Button) bindings[3], (TextView) bindings[1], (ImageView) bindings[6], (RelativeLayout) bindings[4]);
    this.container.setTag(null);
    setRootTag(root);
    // Sets the flag and asks for a rebind, so the binding starts out pending.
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
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting to 0 under the lock makes hasPendingBindings report false afterwards.
      mDirtyFlags = 0;
    }
  }

}
