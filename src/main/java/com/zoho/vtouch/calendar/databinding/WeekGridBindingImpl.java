/*
 * Binds the week_grid layout, which has no variables of its own. A static table records the two
 * included layouts, and mapBindings fills a four-slot array that the constructor casts into the
 * superclass fields. Its work is to pass invalidation, lifecycle owner and rebinding on to the
 * header and week-row bindings. Dirty state is one long guarded by the object's monitor: 0x1 marks
 * the week row, 0x2 the header and 0x4 a full invalidation.
 */
package com.zoho.vtouch.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zoho.vtouch.calendar.BR;
import com.zoho.vtouch.calendar.R;

public class WeekGridBindingImpl extends WeekGridBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The four slots are 0 for the root LinearLayout, 1 for the dates container, 2 for the header
    // include and 3 for the week-row include.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"layout_weekday_header"},
        new int[] {2},
        new int[] {R.layout.layout_weekday_header});
    // The week-row include sits inside view 1, the dates container, while the header include sits
    // directly in the root view 0.
    sIncludes.setIncludes(1, 
        new String[] {"week_grid_view"},
        new int[] {3},
        new int[] {R.layout.week_grid_view});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public WeekGridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private WeekGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 matches the two observed child bindings, firstWeek as field 0 and
    // weekHeader as field 1, which onFieldChange switches on.
    super(bindingComponent, root, 2
        , (android.widget.LinearLayout) bindings[1]
        , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[3]
        , (com.zoho.vtouch.calendar.databinding.LayoutWeekdayHeaderBinding) bindings[2]
        );
    this.datesContainer.setTag(null);
    setContainedBinding(this.firstWeek);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.weekHeader);
    setRootTag(root);
    // Marks the binding dirty so the first pass runs executeBindings and, through it, both child
    // bindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The assignment replaces any pending 0x1 or 0x2 bits with the single full-invalidation
        // bit, rather than OR-ing it in.
        mDirtyFlags = 0x4L;
    }
    weekHeader.invalidateAll();
    firstWeek.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (weekHeader.hasPendingBindings()) {
        return true;
    }
    if (firstWeek.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns true for any id without storing the value.
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    weekHeader.setLifecycleOwner(lifecycleOwner);
    firstWeek.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFirstWeek((com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) object, fieldId);
      case 1 :
        return onChangeWeekHeader((com.zoho.vtouch.calendar.databinding.LayoutWeekdayHeaderBinding) object, fieldId);
    }
    return false;
  }
  /**
   * A child change counts only when fieldId is BR._all. Any specific field id returns false and
   * leaves the flags untouched.
   */
  private boolean onChangeFirstWeek(com.zoho.vtouch.calendar.databinding.WeekGridViewBinding FirstWeek, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeWeekHeader(com.zoho.vtouch.calendar.databinding.LayoutWeekdayHeaderBinding WeekHeader, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared under the lock before the children run, so a change that arrives during
      // execution sets a fresh bit that remains for a later pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(weekHeader);
    executeBindingsOn(firstWeek);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): firstWeek
      flag 1 (0x2L): weekHeader
      flag 2 (0x4L): null
    flag mapping end*/
}
