/*
 * Binds the week_grid_view layout, which has no variables and no observed fields. A static id
 * table maps the seven day views to slots 1 to 7 of an eight-slot array filled by mapBindings,
 * with slot 0 being the root LinearLayout. The constructor casts those slots into the superclass
 * fields. Dirty tracking uses the single bit 0x1, which invalidateAll sets and executeBindings
 * clears without touching any view.
 */
package com.zoho.vtouch.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.vtouch.calendar.R;

public class WeekGridViewBindingImpl extends WeekGridViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers follow day order, from first_day at 1 to seventh_day at 7. That is why the
    // constructor reads fifthDay from bindings[5] and thirdDay from bindings[3].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.first_day, 1);
    sViewsWithIds.put(R.id.second_day, 2);
    sViewsWithIds.put(R.id.third_day, 3);
    sViewsWithIds.put(R.id.fourth_day, 4);
    sViewsWithIds.put(R.id.fifth_day, 5);
    sViewsWithIds.put(R.id.sixth_day, 6);
    sViewsWithIds.put(R.id.seventh_day, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public WeekGridViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private WeekGridViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // With zero local fields nothing is observed, so onFieldChange has no cases and always returns
    // false.
    super(bindingComponent, root, 0
        , (com.zoho.vtouch.calendar.widgets.DateTextView) bindings[5]
        , (com.zoho.vtouch.calendar.widgets.DateTextView) bindings[1]
        , (com.zoho.vtouch.calendar.widgets.DateTextView) bindings[4]
        , (com.zoho.vtouch.calendar.widgets.DateTextView) bindings[2]
        , (com.zoho.vtouch.calendar.widgets.DateTextView) bindings[7]
        , (com.zoho.vtouch.calendar.widgets.DateTextView) bindings[6]
        , (com.zoho.vtouch.calendar.widgets.DateTextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
