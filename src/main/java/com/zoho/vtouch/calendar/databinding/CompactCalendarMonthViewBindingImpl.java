/*
 * Concrete binding for the compact month layout. It maps the root LinearLayout and seven included
 * layouts, registers each included binding as a child, and forwards invalidation, lifecycle and
 * execution to them. The layout has no variables, so mDirtyFlags only records child changes plus
 * one bit for a full invalidation. invalidateAll and onFieldChange set bits; hasPendingBindings
 * reports them or any pending child work; executeBindings clears them and runs each child in
 * display order, header first.
 */
package com.zoho.vtouch.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zoho.vtouch.calendar.BR;
import com.zoho.vtouch.calendar.R;

public class CompactCalendarMonthViewBindingImpl extends CompactCalendarMonthViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: slot 0 is the root, and its includes fill slots 1 to 7 with the header
        // layout followed by six copies of week_grid_view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_compact_calendar_month_header", "week_grid_view", "week_grid_view", "week_grid_view", "week_grid_view", "week_grid_view", "week_grid_view"},
            new int[] {1, 2, 3, 4, 5, 6, 7},
            new int[] {R.layout.layout_compact_calendar_month_header,
                R.layout.week_grid_view, R.layout.week_grid_view, R.layout.week_grid_view,
                R.layout.week_grid_view, R.layout.week_grid_view, R.layout.week_grid_view});
        // No view outside the includes is looked up by id.
        sViewsWithIds = null;
    }
    /**
     * Root LinearLayout from slot 0, kept so its tag can be reset once mapping is done.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CompactCalendarMonthViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns the eight slots that the private constructor
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CompactCalendarMonthViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 7 gives one observed field per child. Slots run bindings[1] as the
        // header, bindings[2] as firstWeek, up to bindings[7] as sixthWeek, and are passed in the
        // base constructor's alphabetical order.
        super(bindingComponent, root, 7
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[6]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[2]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[5]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[3]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[7]
            , (com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) bindings[4]
            , (com.zoho.vtouch.calendar.databinding.LayoutCompactCalendarMonthHeaderBinding) bindings[1]
            );
        setContainedBinding(this.fifthWeek);
        setContainedBinding(this.firstWeek);
        setContainedBinding(this.fourthWeek);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.secondWeek);
        setContainedBinding(this.sixthWeek);
        setContainedBinding(this.thirdWeek);
        setContainedBinding(this.weekHeader);
        setRootTag(root);
        // The initial invalidation schedules the first rebind of this binding and every child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the bit with no field behind it, standing for a full invalidation.
                // Children are invalidated separately because their own flags live in their own
                // bindings.
                mDirtyFlags = 0x80L;
        }
        weekHeader.invalidateAll();
        firstWeek.invalidateAll();
        secondWeek.invalidateAll();
        thirdWeek.invalidateAll();
        fourthWeek.invalidateAll();
        fifthWeek.invalidateAll();
        sixthWeek.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own bits first, then each child in display order, returning on the first one
        // with pending work.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is answered true and the value is discarded.
        return true;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 6 map to the children in the order first, fourth, sixth, fifth,
        // third, header, second. Each handler sets that child's bit as listed in the flag mapping.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstWeek((com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) object, fieldId);
            case 1 :
                return onChangeFourthWeek((com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) object, fieldId);
            case 2 :
                return onChangeSixthWeek((com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) object, fieldId);
            case 3 :
                return onChangeFifthWeek((com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) object, fieldId);
            case 4 :
                return onChangeThirdWeek((com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) object, fieldId);
            case 5 :
                return onChangeWeekHeader((com.zoho.vtouch.calendar.databinding.LayoutCompactCalendarMonthHeaderBinding) object, fieldId);
            case 6 :
                return onChangeSecondWeek((com.zoho.vtouch.calendar.databinding.WeekGridViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all change of the child marks it dirty; any other field id is reported as not
     * handled. The six handlers below follow the same pattern with their own bits.
     */
    private boolean onChangeFirstWeek(com.zoho.vtouch.calendar.databinding.WeekGridViewBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthWeek(com.zoho.vtouch.calendar.databinding.WeekGridViewBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSixthWeek(com.zoho.vtouch.calendar.databinding.WeekGridViewBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFifthWeek(com.zoho.vtouch.calendar.databinding.WeekGridViewBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdWeek(com.zoho.vtouch.calendar.databinding.WeekGridViewBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeekHeader(com.zoho.vtouch.calendar.databinding.LayoutCompactCalendarMonthHeaderBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondWeek(com.zoho.vtouch.calendar.databinding.WeekGridViewBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are cleared under the lock before the children run, so a change reported during
        // execution sets a fresh bit and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
