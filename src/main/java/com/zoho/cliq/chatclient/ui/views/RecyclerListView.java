/*
 * Two properties, each of which calls requestLayout when set, drive onMeasure. After the normal
 * measure, a GridLayoutManager's span count is recomputed from the inner width, so the grid
 * reflows whenever the view's size or the item width changes.
 */
package com.zoho.cliq.chatclient.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that, with adjustGridAdapterSpanCount, gives its grid as many columns as items of
 * individualItemWidth pixels fit across it.
 */
public class RecyclerListView extends RecyclerView {
    private boolean adjustGridAdapterSpanCount = false;
    private float individualItemWidth = 0f;

    public RecyclerListView(Context context) {
        super(context);
    }

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean getAdjustGridAdapterSpanCount() {
        return adjustGridAdapterSpanCount;
    }

    public void setAdjustGridAdapterSpanCount(boolean adjustGridAdapterSpanCount) {
        this.adjustGridAdapterSpanCount = adjustGridAdapterSpanCount;
        requestLayout();
    }

    public float getIndividualItemWidth() {
        return individualItemWidth;
    }

    public void setIndividualItemWidth(float individualItemWidth) {
        this.individualItemWidth = individualItemWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (adjustGridAdapterSpanCount && individualItemWidth > 0 && getLayoutManager() instanceof GridLayoutManager) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            // The cast floors the count and max keeps at least one column: 1000 px of inner width
            // with 300 px items gives 3 columns, while 200 px of width gives 0, which is raised to
            // 1.
            int spanCount = Math.max(1, (int) (width / individualItemWidth));
            GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
            // A zero or negative inner width, as before layout or when padding exceeds the view,
            // leaves the span count alone, and an unchanged count is not set again.
            if (width > 0 && manager.getSpanCount() != spanCount) {
                manager.setSpanCount(spanCount);
            }
        }
    }
}
