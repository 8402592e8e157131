/*
 * Concrete binding for fragment_more_opportunities. Eleven view ids get slots 1 to 11, and
 * mapBindings fills a twelve-slot array with the root LinearLayout in slot 0. The private
 * constructor casts every slot into the parent's fields. mDirtyFlags, read and written under the
 * instance lock, ties invalidateAll, hasPendingBindings and executeBindings together. No view
 * takes a bound value, so executeBindings only clears the flag.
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

import com.jalrelix.surveys.R;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

public class FragmentMoreOpportunitiesBindingImpl extends FragmentMoreOpportunitiesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // A slot number here must match the index the constructor casts. For example, whatsHighValue
    // is slot 9 and is read as bindings[9] for a RelativeLayout.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.bestMatchContainer, 2);
    sViewsWithIds.put(R.id.best_match_surveys_button, 3);
    sViewsWithIds.put(R.id.whatsBestMatch, 4);
    sViewsWithIds.put(R.id.ivQuestion, 5);
    sViewsWithIds.put(R.id.triangle1, 6);
    sViewsWithIds.put(R.id.highValueContainer, 7);
    sViewsWithIds.put(R.id.high_value_surveys_button, 8);
    sViewsWithIds.put(R.id.whatsHighValue, 9);
    sViewsWithIds.put(R.id.ivQuestion1, 10);
    sViewsWithIds.put(R.id.triangle2, 11);
  }

  /**
   * All bits are set at construction, so hasPendingBindings is true until executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentMoreOpportunitiesBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 is the eleven mapped ids plus slot 0 for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentMoreOpportunitiesBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (CardView) bindings[2], (TransitionButton) bindings[3], (LinearLayout) bindings[0], (CardView) bindings[7], (TransitionButton) bindings[8], (ImageView) bindings[5], (ImageView) bindings[10], (TextView) bindings[1], (ImageView) bindings[6], (ImageView) bindings[11], (RelativeLayout) bindings[4], (RelativeLayout) bindings[9]);
    // Clears the root's view tag. setRootTag then attaches this binding to the root so it can be
    // found from that view.
    this.container.setTag(null);
    setRootTag(root);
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
      // Any nonzero flag means a rebind is still due.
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
      mDirtyFlags = 0;
    }
  }

}
