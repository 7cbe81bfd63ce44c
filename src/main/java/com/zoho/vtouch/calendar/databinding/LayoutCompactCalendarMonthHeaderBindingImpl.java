/*
 * Concrete binding for layout_compact_calendar_month_header that resolves the root LinearLayout
 * and seven day labels, and keeps only a pending-rebind flag. The public constructor asks
 * mapBindings for an eight-slot array keyed by the static id table. It reorders slots 1 to 7 into
 * the parent's alphabetical parameter order and keeps slot 0 as the root. The invalidate, pending
 * and execute methods share one dirty word guarded by this object's lock.
 */
package com.zoho.vtouch.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.vtouch.calendar.R;

public class LayoutCompactCalendarMonthHeaderBindingImpl extends LayoutCompactCalendarMonthHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow weekday position: first_day is slot 1 and seventh_day is slot 7, with slot
        // 0 left for the root, so the array size is 8.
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

    public LayoutCompactCalendarMonthHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutCompactCalendarMonthHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each label gets the slot that matches its name: fifthDay receives bindings[5] even
        // though it is the first argument, and thirdDay receives bindings[3] as the last.
        super(bindingComponent, root, 0
            , (com.zoho.vtouch.views.VTextView) bindings[5]
            , (com.zoho.vtouch.views.VTextView) bindings[1]
            , (com.zoho.vtouch.views.VTextView) bindings[4]
            , (com.zoho.vtouch.views.VTextView) bindings[2]
            , (com.zoho.vtouch.views.VTextView) bindings[7]
            , (com.zoho.vtouch.views.VTextView) bindings[6]
            , (com.zoho.vtouch.views.VTextView) bindings[3]
            );
        // The root is kept here because the parent exposes only the seven labels.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings already placed the root in slot 0, so its tag is reset to null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirty value with 0x1, so a rebind is pending as soon as
        // the constructor finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The flag is written under the lock before the rebind is scheduled, so hasPendingBindings
        // is true meanwhile.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so executing only clears the flags and hasPendingBindings
            // then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
