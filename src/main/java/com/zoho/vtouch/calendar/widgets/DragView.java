package com.zoho.vtouch.calendar.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The view over the event list that a dragged event is drawn on; it knows the list and the all-day
 * section it sits between.
 */
public class DragView extends View {

    private RecyclerView recyclerView;
    private View allDayParent;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAllDayParent(View allDayParent) {
        this.allDayParent = allDayParent;
    }

    public View getAllDayParent() {
        return allDayParent;
    }
}
