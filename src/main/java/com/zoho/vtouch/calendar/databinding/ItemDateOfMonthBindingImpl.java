/*
 * Concrete binding for item_date_of_month that resolves the root MonthDateLayout and its
 * MonthDateView, and holds only a pending-rebind flag. The public constructor obtains a two-slot
 * array from mapBindings using the one-entry id table. It passes slot 1 to the parent and keeps
 * slot 0 as the root. invalidateAll, hasPendingBindings and executeBindings coordinate through a
 * single dirty word guarded by this object's lock.
 */
package com.zoho.vtouch.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.vtouch.calendar.R;

public class ItemDateOfMonthBindingImpl extends ItemDateOfMonthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // With slot 0 taken by the root, the single id takes slot 1 and the array size is 2.
        sViewsWithIds.put(R.id.month_date_view, 1);
    }
    // views
    @NonNull
    private final com.zoho.vtouch.calendar.widgets.MonthDateLayout mboundView0;

    public ItemDateOfMonthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemDateOfMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zoho.vtouch.calendar.widgets.MonthDateView) bindings[1]
            );
        this.mboundView0 = (com.zoho.vtouch.calendar.widgets.MonthDateLayout) bindings[0];
        // The root was already placed in slot 0 by mapBindings, so its tag is reset to null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with 0x1, so a rebind is pending right after
        // construction.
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
            // Any nonzero bit means a rebind is pending; the check runs inside the lock that
            // writers also take.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so executing only zeroes the flags, which marks the
            // binding up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
