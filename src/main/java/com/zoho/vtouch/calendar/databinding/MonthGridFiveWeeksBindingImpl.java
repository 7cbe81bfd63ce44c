/*
 * Builds the five-week month grid binding from seven view slots: the root layout in slot 0, the
 * header in slot 1 and five week rows in slots 2 to 6, all included directly under the root. It
 * registers the six child bindings and passes invalidation, pending checks, lifecycle owner and
 * rebinding down to each of them. The dirty field keeps one bit per child plus bit 6, which
 * invalidateAll sets. onFieldChange turns a child's local field id into its bit, and
 * executeBindings clears the flags and then runs the children in header-then-week order.
 */
package com.zoho.vtouch.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.vtouch.calendar.BR;

public class MonthGridFiveWeeksBindingImpl extends MonthGridFiveWeeksBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots, matching the count given to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Every include sits directly under the root (slot 0): the header fills slot 1 and weeks
        // one to five fill slots 2 to 6.
        sIncludes.setIncludes(0, 
            new String[] {"layout_weekday_header", "week_grid_view", "week_grid_view", "week_grid_view", "week_grid_view", "week_grid_view"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {com.zoho.vtouch.calendar.R.layout.layout_weekday_header,
            com.zoho.vtouch.calendar.R.layout.week_grid_view,
            com.zoho.vtouch.calendar.R.layout.week_grid_view,
            com.zoho.vtouch.calendar.R.layout.week_grid_view,
            com.zoho.vtouch.calendar.R.layout.week_grid_view,
            com.zoho.vtouch.calendar.R.layout.week_grid_view});
        // No views are looked up by plain id; each child comes from the include table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MonthGridFiveWeeksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MonthGridFiveWeeksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed local fields, one per child. The casts follow the include slots; for
        // example, firstWeek takes bindings[2] and fifthWeek bindings[6].
        super(bindingComponent, root, 6
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[6]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[2]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[5]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[3]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[4]
            , (com.zoho.vtouch.calendar.databinding.LayoutWeekdayHeaderBinding) bindings[1]
            );
        // Each child is registered as contained only after super has assigned the fields, so the
        // grid can drive its rebinds.
        setContainedBinding(this.fifthWeek);
        setContainedBinding(this.firstWeek);
        setContainedBinding(this.fourthWeek);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's lookup tag lets setRootTag store this binding on it.
        this.mboundView0.setTag(null);
        setContainedBinding(this.secondWeek);
        setContainedBinding(this.thirdWeek);
        setContainedBinding(this.weekHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set here, because the children are invalidated directly below
                // instead of through their bits.
                mDirtyFlags = 0x40L;
        }
        weekHeader.invalidateAll();
        firstWeek.invalidateAll();
        secondWeek.invalidateAll();
        thirdWeek.invalidateAll();
        fourthWeek.invalidateAll();
        fifthWeek.invalidateAll();
        // Runs after every child is marked dirty, so one scheduled pass covers the header and all
        // five weeks.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first. The children follow outside it, and the
            // first pending one returns true.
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
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onChangeFirstWeek(WeekGridViewBinding FirstWeek, int fieldId) {
        // Only BR._all marks this child dirty; any other field id returns false without touching
        // the flags.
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
    private boolean onChangeFifthWeek(WeekGridViewBinding FifthWeek, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onChangeThirdWeek(WeekGridViewBinding ThirdWeek, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onChangeWeekHeader(LayoutWeekdayHeaderBinding WeekHeader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onChangeSecondWeek(WeekGridViewBinding SecondWeek, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids map as 0 firstWeek, 1 fourthWeek, 2 fifthWeek, 3thirdWeek, 4 weekHeader, 5
        // secondWeek. For example, id 2 with BR._all sets 0x4. Ids outside 0 to 5 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstWeek((WeekGridViewBinding) object, fieldId);
            case 1 :
                return onChangeFourthWeek((WeekGridViewBinding) object, fieldId);
            case 2 :
                return onChangeFifthWeek((WeekGridViewBinding) object, fieldId);
            case 3 :
                return onChangeThirdWeek((WeekGridViewBinding) object, fieldId);
            case 4 :
                return onChangeWeekHeader((LayoutWeekdayHeaderBinding) object, fieldId);
            case 5 :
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
        // The owner is passed on to the header and all five weeks, so their observers share the
        // grid's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        weekHeader.setLifecycleOwner(lifecycleOwner);
        firstWeek.setLifecycleOwner(lifecycleOwner);
        secondWeek.setLifecycleOwner(lifecycleOwner);
        thirdWeek.setLifecycleOwner(lifecycleOwner);
        fourthWeek.setLifecycleOwner(lifecycleOwner);
        fifthWeek.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset before the children run, so a change raised mid-pass marks a new bit
            // instead of being wiped.
            mDirtyFlags = 0;
        }
        // Children rebind in fixed order: header first, then weeks one to five.
        executeBindingsOn(weekHeader);
        executeBindingsOn(firstWeek);
        executeBindingsOn(secondWeek);
        executeBindingsOn(thirdWeek);
        executeBindingsOn(fourthWeek);
        executeBindingsOn(fifthWeek);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstWeek
        flag 1 (0x2L): fourthWeek
        flag 2 (0x4L): fifthWeek
        flag 3 (0x8L): thirdWeek
        flag 4 (0x10L): weekHeader
        flag 5 (0x20L): secondWeek
        flag 6 (0x40L): null
    flag mapping end*/
}
