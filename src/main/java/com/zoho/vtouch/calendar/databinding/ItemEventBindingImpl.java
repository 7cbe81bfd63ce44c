/*
 * Concrete binding for item_event that resolves six views and copies the title of the current
 * Event into the title view. setEvent stores the event, marks flag 0x1 and schedules a rebind;
 * invalidateAll instead sets the dirty word to 0x2. When executeBindings runs, it takes a snapshot
 * of the flags, clears them under the lock and, if either bit is set, writes the event's title.
 * Changing the event therefore only reaches the screen after a rebind has run.
 */
package com.zoho.vtouch.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zoho.vtouch.calendar.BR;
import com.zoho.vtouch.calendar.R;

public class ItemEventBindingImpl extends ItemEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slot 1 is the title, which has no id entry here, so these four
        // ids take slots 2 to 5 and the array size is 6.
        sViewsWithIds.put(R.id.event_start_time, 2);
        sViewsWithIds.put(R.id.event_card, 3);
        sViewsWithIds.put(R.id.event_color_view, 4);
        sViewsWithIds.put(R.id.duration, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: duration receives bindings[5],
        // eventStartTime bindings[2] and title bindings[1].
        super(bindingComponent, root, 0
            , (com.zoho.vtouch.views.VTextView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.view.View) bindings[4]
            , (com.zoho.vtouch.views.VTextView) bindings[2]
            , (com.zoho.vtouch.views.VTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The title carries a binding expression; after mapping, its tag is reset just like the
        // root's.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: any pending 0x1 is replaced by 0x2, which still falls
                // inside the 0x3 mask used in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only BR.event is accepted; any other id leaves state unchanged and returns false. A
        // non-Event value for BR.event causes a ClassCastException from the cast.
        if (BR.event == variableId) {
            setEvent((com.zoho.vtouch.calendar.model.Event) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEvent(@Nullable com.zoho.vtouch.calendar.model.Event Event) {
        this.mEvent = Event;
        synchronized(this) {
            // OR keeps any pending 0x2 bit; for example, setting an event while a full
            // invalidation is pending leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Listeners observing BR.event are told first; the title view itself changes only when the
        // scheduled rebind runs.
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setEvent that arrives during this
            // pass marks a fresh rebind instead of being lost.
            mDirtyFlags = 0;
        }
        com.zoho.vtouch.calendar.model.Event event = mEvent;
        java.lang.String eventEventTitle = null;

        // The mask 0x3 covers both the event bit and the invalidate bit; for example, dirty 0x2
        // after construction still reads the title.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null event leaves eventEventTitle null, and the title text is then set to
                // null.
                if (event != null) {
                    // read event.eventTitle
                    eventEventTitle = event.getEventTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, eventEventTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): null
    flag mapping end*/
}
