/*
 * Builds the six-week month grid binding from nine view slots. Slot 0 is the root layout, slot 1
 * the dates container, slot 2 the header and slots 3 to 8 the six weeks. It registers the seven
 * included child bindings, so that invalidating, checking, lifecycle-owner changes and rebinding
 * reach the header and every week. A 64-bit dirty field keeps one bit per child plus bit 7, which
 * invalidateAll sets. onFieldChange turns a child's local field id into that child's bit. The
 * month grid binds no expressions of its own, so executeBindings only clears its flags and then
 * runs each child in header-then-week order.
 */
package com.zoho.vtouch.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.vtouch.calendar.BR;

public class MonthGridBindingImpl extends MonthGridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots, matching the count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The header is included directly under the root (slot 0) and lands in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_weekday_header"},
            new int[] {2},
            new int[] {com.zoho.vtouch.calendar.R.layout.layout_weekday_header});
        // All six week rows are included inside the dates container (slot 1) and land in slots 3
        // to 8, in the order they appear.
        sIncludes.setIncludes(1, 
            new String[] {"week_grid_view", "week_grid_view", "week_grid_view", "week_grid_view", "week_grid_view", "week_grid_view"},
            new int[] {3, 4, 5, 6, 7, 8},
            new int[] {com.zoho.vtouch.calendar.R.layout.week_grid_view,
            com.zoho.vtouch.calendar.R.layout.week_grid_view,
            com.zoho.vtouch.calendar.R.layout.week_grid_view,
            com.zoho.vtouch.calendar.R.layout.week_grid_view,
            com.zoho.vtouch.calendar.R.layout.week_grid_view,
            com.zoho.vtouch.calendar.R.layout.week_grid_view});
        // No plain id lookups are needed, because every child view is reached through the include
        // table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MonthGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MonthGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed local fields, one for each included binding. The casts follow the include
        // slots: firstWeek takes bindings[3], sixthWeek bindings[8] and weekHeader bindings[2].
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[1]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[7]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[3]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[6]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[4]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[8]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[5]
            , (com.zoho.vtouch.calendar.databinding.LayoutWeekdayHeaderBinding) bindings[2]
            );
        // Clearing these lookup tags after mapping lets the base class keep its own tags without
        // clashing.
        this.datesContainer.setTag(null);
        // Registering each child as contained links it to this binding, so the grid can drive its
        // rebinds. These calls must come after super has assigned the fields.
        setContainedBinding(this.fifthWeek);
        setContainedBinding(this.firstWeek);
        setContainedBinding(this.fourthWeek);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.secondWeek);
        setContainedBinding(this.sixthWeek);
        setContainedBinding(this.thirdWeek);
        setContainedBinding(this.weekHeader);
        // Stores this binding on the root so it can be found later from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x80 only. The per-child bits are not set, because each
                // child is invalidated directly below.
                mDirtyFlags = 0x80L;
        }
        weekHeader.invalidateAll();
        firstWeek.invalidateAll();
        secondWeek.invalidateAll();
        thirdWeek.invalidateAll();
        fourthWeek.invalidateAll();
        fifthWeek.invalidateAll();
        sixthWeek.invalidateAll();
        // Called last, after every child is marked dirty, so one scheduled pass covers the whole
        // month.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the lock. The children are asked outside it, in
            // header-then-week order, and the first pending one ends the search.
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
        if (secondWeek.hasPendingBindings()) {
            return true;
        }
        if (thirdWeek.hasPendingBindings()) {
            return true;
        }
        if (fourthWeek.hasPendingBindings()) {
            return true;
        }
        if (fifthWeek.hasPendingBindings()) {
            return true;
        }
        if (sixthWeek.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onChangeFirstWeek(WeekGridViewBinding FirstWeek, int fieldId) {
        // Only a change that names every field (BR._all) marks this child. Any other field id
        // returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onChangeFourthWeek(WeekGridViewBinding FourthWeek, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onChangeSixthWeek(WeekGridViewBinding SixthWeek, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onChangeFifthWeek(WeekGridViewBinding FifthWeek, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onChangeThirdWeek(WeekGridViewBinding ThirdWeek, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onChangeWeekHeader(LayoutWeekdayHeaderBinding WeekHeader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onChangeSecondWeek(WeekGridViewBinding SecondWeek, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map to children in this order: 0 firstWeek, 1 fourthWeek, 2 sixthWeek, 3
        // fifthWeek, 4 thirdWeek, 5 weekHeader, 6 secondWeek. For example, id 4 with BR._all sets
        // 0x10, and hasPendingBindings then returns true. An id outside 0 to 6 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstWeek((WeekGridViewBinding) object, fieldId);
            case 1 :
                return onChangeFourthWeek((WeekGridViewBinding) object, fieldId);
            case 2 :
                return onChangeSixthWeek((WeekGridViewBinding) object, fieldId);
            case 3 :
                return onChangeFifthWeek((WeekGridViewBinding) object, fieldId);
            case 4 :
                return onChangeThirdWeek((WeekGridViewBinding) object, fieldId);
            case 5 :
                return onChangeWeekHeader((LayoutWeekdayHeaderBinding) object, fieldId);
            case 6 :
                return onChangeSecondWeek((WeekGridViewBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        weekHeader.setLifecycleOwner(lifecycleOwner);
        firstWeek.setLifecycleOwner(lifecycleOwner);
        secondWeek.setLifecycleOwner(lifecycleOwner);
        thirdWeek.setLifecycleOwner(lifecycleOwner);
        fourthWeek.setLifecycleOwner(lifecycleOwner);
        fifthWeek.setLifecycleOwner(lifecycleOwner);
        sixthWeek.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change raised during the pass sets a
            // fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // Children rebind in fixed order: header first, then weeks one to six.
        executeBindingsOn(weekHeader);
        executeBindingsOn(firstWeek);
        executeBindingsOn(secondWeek);
        executeBindingsOn(thirdWeek);
        executeBindingsOn(fourthWeek);
        executeBindingsOn(fifthWeek);
        executeBindingsOn(sixthWeek);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstWeek
        flag 1 (0x2L): fourthWeek
        flag 2 (0x4L): sixthWeek
        flag 3 (0x8L): fifthWeek
        flag 4 (0x10L): thirdWeek
        flag 5 (0x20L): weekHeader
        flag 6 (0x40L): secondWeek
        flag 7 (0x80L): null
    flag mapping end*/
}
