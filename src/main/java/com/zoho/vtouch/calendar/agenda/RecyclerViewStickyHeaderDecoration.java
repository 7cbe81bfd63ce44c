/*
 * Draws a header view above the first item of each run of adapter items that share a header id,
 * and can keep the current run's header pinned at the top of the RecyclerView. getItemOffsets
 * reserves vertical space for those headers, onDrawOver paints them over the items, and
 * getHeaderTop decides where each one sits, letting the next run's header push the pinned one
 * upward. Header holders come from the adapter through getHeaderHolder, whose cache holds at most
 * one holder. Only the constructors that take a RecyclerView register the touch listener, which
 * intercepts a press landing within the first visible item's header.
 */
package com.zoho.vtouch.calendar.agenda;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewStickyHeaderDecoration extends RecyclerView.ItemDecoration {
    
    private RecyclerViewStickyHeaderAdapter mAdapter;
    /**
     * Header holders keyed by header id; getHeaderHolder clears it before every insert, so it
     * holds at most one entry.
     */
    private LongSparseArray<RecyclerView.ViewHolder> mStickyHeaderCache;
    /**
     * When true, a cache hit is rebound to the requested position on every lookup; when false a
     * hit is returned exactly as last bound.
     */
    private boolean mToCallBindViewWithoutCaching = false;
    /**
     * When false, headers scroll with their first item and are never pinned or clamped to the top.
     */
    private boolean mIsHeaderSticky = true;
    
    /**
     * Delegates with rebinding off; pinning stays on and the touch listener is registered.
     */
    public RecyclerViewStickyHeaderDecoration(RecyclerView recyclerView, RecyclerViewStickyHeaderAdapter adapter) {
        this(recyclerView, adapter, false);
    }
    
    /**
     * Registers no touch listener, so presses over headers are never intercepted by this class.
     */
    public RecyclerViewStickyHeaderDecoration(RecyclerViewStickyHeaderAdapter adapter, boolean isHeaderSticky) {
        this.mAdapter = adapter;
        this.mStickyHeaderCache = new LongSparseArray<>(1);
        this.mToCallBindViewWithoutCaching = false;
        this.mIsHeaderSticky = isHeaderSticky;
    }
    
    /**
     * Always pins headers; the listener's constructor assigns a new empty cache, replacing the one
     * created two lines above.
     */
    public RecyclerViewStickyHeaderDecoration(RecyclerView recyclerView, RecyclerViewStickyHeaderAdapter adapter,
                                              boolean toCallBindViewWithoutCaching) {
        this.mAdapter = adapter;
        this.mStickyHeaderCache = new LongSparseArray<>(1);
        this.mToCallBindViewWithoutCaching = toCallBindViewWithoutCaching;
        recyclerView.addOnItemTouchListener(new StickyHeaderTouchListener(recyclerView));
        this.mIsHeaderSticky = true;
    }
    
    /**
     * Drops the cached holder, so the next lookup for any header id creates, binds and measures a
     * fresh one.
     */
    public void clearHeaderCache() {
        this.mStickyHeaderCache.clear();
    }
    
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Walks visible children in layout order. A header is drawn for the first visible child,
        // which is the pinned slot, and for each child that starts a new header group. Children
        // with no adapter position or with NO_ID are skipped.
        final int childCount = parent.getChildCount();
        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);
            final int adapterPos = parent.getChildAdapterPosition(child);
            if (adapterPos != RecyclerView.NO_POSITION && (mAdapter.getHeaderId(adapterPos) != RecyclerView.NO_ID)) {
                if ((layoutPos == 0) || hasHeader(adapterPos)) {
                    final View headerView = getHeaderHolder(parent, adapterPos).itemView;
                    // The header is laid out at the origin, so the canvas is translated to the
                    // child's left edge and the computed top; restore undoes this before the next
                    // header.
                    c.save();
                    final int left = child.getLeft();
                    final int top = getHeaderTop(parent, child, headerView, adapterPos, layoutPos);
                    c.translate(left, top);
                    headerView.draw(c);
                    c.restore();
                }
            }
        }
    }
    
    /**
     * Position 0 always starts a group; a later position starts one when its id differs from the
     * previous item's. For example, ids 5,5,7 give false at 1 and true at 2.
     */
    private boolean hasHeader(int position) {
        if (position < 0)
            return false;
        if (position == 0)
            return true;
        return mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }
    
    /**
     * On a miss the holder is created, bound to position and measured. Its width is exactly the
     * parent's width minus horizontal padding; its height comes from an UNSPECIFIED parent spec
     * unless the layout params ask for an exact size.
     */
    private RecyclerView.ViewHolder getHeaderHolder(RecyclerView parent, int position) {
        final long key = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mStickyHeaderCache.get(key, null);
        if (holder == null) {
            holder = mAdapter.onCreateStickyHeadViewHolder(parent);
            final View header = holder.itemView;
            mAdapter.onBindStickyHeadViewHolder(holder, position);
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(),
                    View.MeasureSpec.EXACTLY);
            final int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(),
                    View.MeasureSpec.UNSPECIFIED);
            final int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    header.getLayoutParams().width);
            final int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            // Laying out at the origin gives the header a real getHeight(), which getItemOffsets
            // and getHeaderTop read; the actual placement is done at draw time by translating the
            // canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            // Only the most recently created header is kept in the cache
            if (mStickyHeaderCache.size() >= 1) {
                clearHeaderCache();
            }
            mStickyHeaderCache.put(key, holder);
        } else {
            // A hit means the same header id, so the same group; its content is refreshed only
            // when rebinding is enabled.
            if (mToCallBindViewWithoutCaching) {
                mAdapter.onBindStickyHeadViewHolder(holder, position);
            }
        }
        return holder;
    }
    
    /**
     * Top is normally the child's y minus the header height, which puts the header directly above
     * the child. For the first visible child with pinning on, it looks for the first later child
     * whose id is neither -1 nor the current id. With a header of 40, a next header of 40 and the
     * next child at y 60, the offset is 60-80 = -20, so the pinned header is pushed 20 px above
     * the top. A non-negative offset, or no such child, clamps top to 0.
     */
    private int getHeaderTop(RecyclerView parent, View child, View header, int adapterPos, int layoutPos) {
        final int headerHeight = header.getHeight();
        int top = ((int) ViewCompat.getY(child)) - headerHeight;
        if (mIsHeaderSticky && layoutPos == 0) {
            final int count = parent.getChildCount();
            final long currentId = mAdapter.getHeaderId(adapterPos);
            for (int i = 1; i < count; i++) {
                int nextPos = parent.getChildAdapterPosition(parent.getChildAt(i));
                if (nextPos != RecyclerView.NO_POSITION) {
                    long nextId = mAdapter.getHeaderId(nextPos);
                    if (nextId != -1 && nextId != currentId) {
                        final View next = parent.getChildAt(i);
                        // Looking up the next group's holder evicts the current one from the
                        // single-entry cache, so the current header is recreated on its next
                        // lookup.
                        final int offset = ((int) ViewCompat.getY(next)) - (headerHeight + getHeaderHolder(parent, nextPos).itemView.getHeight());
                        if (offset < 0) {
                            return offset;
                        } else {
                            break;
                        }
                    }
                }
            }
            top = Math.max(0, top);
        }
        return top;
    }
    
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the first item of a header group gets top space, equal to its header's measured
        // height. Other items, views without a position and items with id -1 get zero. This call
        // may create and measure the holder.
        int pos = parent.getChildAdapterPosition(view);
        outRect.set(0, (pos != RecyclerView.NO_POSITION && (mAdapter.getHeaderId(pos) != -1) && hasHeader(pos)) ? getHeaderHolder(parent, pos).itemView.getHeight() : 0, 0, 0);
    }
    
    public class StickyHeaderTouchListener implements RecyclerView.OnItemTouchListener {
        
        /**
         * Refreshed from the RecyclerView on each ACTION_DOWN through an unchecked cast.
         */
        RecyclerViewStickyHeaderAdapter<RecyclerView.ViewHolder> adapter;
        RecyclerView mRecyclerView;
        
        public StickyHeaderTouchListener(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            // Assigns a fresh, empty cache to the enclosing decoration, dropping any holder cached
            // before this listener was built.
            mStickyHeaderCache = new LongSparseArray<>(100);
        }
        
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
            // Only ACTION_DOWN is examined. Returning true makes the RecyclerView route the rest
            // of the gesture to onTouchEvent, which does nothing with it.
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Compares the touch y with the height of the first visible child's header. For
                // example, with a header height of 48, a press at y 30 is consumed and one at y 60
                // is not.
                int pos = rv.getChildAdapterPosition(mRecyclerView.getChildAt(0));
                adapter = (RecyclerViewStickyHeaderAdapter) mRecyclerView.getAdapter();
                if (pos != RecyclerView.NO_POSITION && (adapter.getHeaderId(pos) != RecyclerView.NO_ID)) {
                    final RecyclerView.ViewHolder holder = getHeaderHolder(rv, pos);
                    final View view = holder.itemView;
                    float headerHeight = view.getHeight();
                    // Touches on the sticky header are consumed here
                    if (event.getY() < headerHeight) {
                        return true;
                    }
                }
            }
            return false;
        }
        
        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        
        }
        
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        
        }
    }
}
