/*
 * Builds the weekday header binding by finding the root linear layout and the seven day text views
 * by id and passing them to the parent class. It keeps a single dirty bit. No expressions are
 * bound, so a rebind pass only clears that bit.
 */
package com.zoho.vtouch.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.vtouch.calendar.R;

public class LayoutWeekdayHeaderBindingImpl extends LayoutWeekdayHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each day view's resource id to its slot in the bindings array. Slot 0 is left for the
     * root layout, so first_day through seventh_day fill slots 1 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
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

    public LayoutWeekdayHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are scanned: the root plus the seven ids registered in the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutWeekdayHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are passed on. Each cast picks its slot from the id table; for
        // example, fifthDay takes bindings[5] because fifth_day was mapped to 5.
        super(bindingComponent, root, 0
            , (com.zoho.vtouch.views.VTextView) bindings[5]
            , (com.zoho.vtouch.views.VTextView) bindings[1]
            , (com.zoho.vtouch.views.VTextView) bindings[4]
            , (com.zoho.vtouch.views.VTextView) bindings[2]
            , (com.zoho.vtouch.views.VTextView) bindings[7]
            , (com.zoho.vtouch.views.VTextView) bindings[6]
            , (com.zoho.vtouch.views.VTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's lookup tag frees it, so setRootTag below can store this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines. requestRebind then schedules a pass
                // that runs executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and every variable id gets true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all a pass does; after it, hasPendingBindings reports false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
