/*
 * Concrete binding for fragment_first_surveys. A static table gives each of eight view ids a slot
 * from 1 to 8, and mapBindings fills a nine-slot array from the inflated tree, with the root
 * LinearLayout at slot 0. The private constructor casts those slots into the parent's final
 * fields. mDirtyFlags links invalidateAll, hasPendingBindings and executeBindings, and because no
 * view takes a bound value, a rebind only clears it.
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
import com.jalrelix.surveys.custom.ShadowLayout;
import com.jalrelix.surveys.custom.transitionbutton.TransitionButton;

public class FragmentFirstSurveysBindingImpl extends FragmentFirstSurveysBinding {

  /**
   * Null because no other layouts are included, so mapBindings builds no nested bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each slot number sets where a view lands in the constructor's casts. For example,
    // startFirstSurveys is slot 8 and is read as bindings[8].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sectionTitle, 1);
    sViewsWithIds.put(R.id.sectionSubtitle, 2);
    sViewsWithIds.put(R.id.pulsing_container, 3);
    sViewsWithIds.put(R.id.surveyTitle, 4);
    sViewsWithIds.put(R.id.surveyValue, 5);
    sViewsWithIds.put(R.id.rating_and_duration, 6);
    sViewsWithIds.put(R.id.durationText, 7);
    sViewsWithIds.put(R.id.startFirstSurveys, 8);
  }

  /**
   * Starts with every bit set, so the binding reports pending work even before the constructor
   * calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public FragmentFirstSurveysBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentFirstSurveysBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[7], (ShadowLayout) bindings[3], (LinearLayout) bindings[6], (TextView) bindings[2], (TextView) bindings[1], (TransitionButton) bindings[8], (TextView) bindings[4], (TextView) bindings[5]);
    // Clears the root's view tag. setRootTag then records this binding on the root so it can later
    // be found from that view.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only flag. The lock keeps this write consistent with hasPendingBindings and
      // executeBindings called on other threads.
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
    // With zero tracked fields there is never a field change to handle, so false is returned and
    // no rebind is requested.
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
