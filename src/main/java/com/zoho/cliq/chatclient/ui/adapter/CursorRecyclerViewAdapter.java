package com.zoho.cliq.chatclient.ui.adapter;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.Log;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.cliq.chatclient.ui.cursor.CliqMergeCursor;

/*
 * Adapter that exposes data from a {@link Cursor} to a {@link RecyclerView} widget. The
 * Cursor must include a column named "_id" or this class will not work.
 */
public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> implements Filterable, CursorFilter.CursorFilterClient {

    @SuppressWarnings("deprecation")
    protected boolean mDataValid;
    @SuppressWarnings("deprecation")
    protected int mRowIDColumn;
    @SuppressWarnings("deprecation")
    protected Cursor mCursor;
    @SuppressWarnings("deprecation")
    protected Context mContext;

    /**
     * If set the adapter will register a content observer on the cursor and will call
     * {@link #onContentChanged()} when a notification comes in.  Be careful when
     * using this flag: you will need to unset the current Cursor from the adapter
     * to avoid leaks due to its registered observers.  This flag is not needed
     * when using a CursorRecyclerViewAdapter with a
     * {@link androidx.loader.content.CursorLoader}.
     */
    @SuppressWarnings("deprecation")
    public static final int FLAG_REGISTER_CONTENT_OBSERVER = 0x02;

    @SuppressWarnings("deprecation")
    protected CursorRecyclerViewAdapter<VH>.ChangeObserver mChangeObserver;
    @SuppressWarnings("deprecation")
    protected DataSetObserver mDataSetObserver;

    @SuppressWarnings("deprecation")
    protected FilterQueryProvider mFilterQueryProvider;
    @SuppressWarnings("deprecation")
    protected CursorFilter mCursorFilter;
    /**
     * Constructor.
     *
     * @param c The cursor from which to get the data.
     */
    public CursorRecyclerViewAdapter(Context context, Cursor c, int flags) {
        init(context,c,flags);
    }

    @SuppressWarnings("deprecation")
    void init(Context context, Cursor c, int flags) {
        boolean cursorPresent = (c != null);
        mCursor = c;
        mDataValid = cursorPresent;
        mContext = context;
        // getColumnIndexOrThrow throws IllegalArgumentException when "_id" is missing. Without a
        // cursor, the index is -1 and mDataValid is false.
        mRowIDColumn = cursorPresent ? c.getColumnIndexOrThrow("_id") : -1;
        // Observers exist only when the flag bit is set. Otherwise both stay null and are never
        // registered, here or in swapCursor.
        if ((flags & FLAG_REGISTER_CONTENT_OBSERVER) == FLAG_REGISTER_CONTENT_OBSERVER) {
            mChangeObserver = new ChangeObserver();
            mDataSetObserver = new MyDataSetObserver();
        } else {
            mChangeObserver = null;
            mDataSetObserver = null;
        }

        if (cursorPresent) {
            if (mChangeObserver != null) c.registerContentObserver(mChangeObserver);
            if (mDataSetObserver != null) c.registerDataSetObserver(mDataSetObserver);
        }
        // Stable ids come from the "_id" column through getItemId.
        setHasStableIds(true);
    }

    @SuppressWarnings("deprecation")
    public Cursor getCursor(){
        return mCursor;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getItemCount() {
        // Reports 0 while the data is invalid, the cursor is closed, or getCount throws. A thrown
        // exception is logged rather than rethrown.
        int count = 0;
        try{

            if (mDataValid && mCursor != null && !mCursor.isClosed()) {
                count = mCursor.getCount();
            }
        }catch (Exception e){
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return count;
    }

    @SuppressWarnings("deprecation")
    public Cursor getItem(final int position) {
        if (mDataValid && mCursor != null) {
            // Moves the shared cursor and returns that same object. Read it before anything else
            // moves it. The result of moveToPosition is not checked.
            mCursor.moveToPosition(position);
            return mCursor;
        } else {
            return null;
        }
    }

    /**
     * This method should be called when the Adapter needs to get the ID
     * that represents the entity virtually located at index position.
     *
     * @param position The position of the item whose ID must be returned
     * @return The ID of the item at index position
     */
    @SuppressWarnings("deprecation")
    @Override
    public long getItemId(int position) {
        if (mDataValid && mCursor != null) {
            if (mCursor.moveToPosition(position)) {
                return mCursor.getLong(mRowIDColumn);
            }
        }
        // 0 is returned for invalid data or a position the cursor cannot reach.
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        // The cursor is passed at its current position. This method does not move it to the given
        // position.
        onBindViewHolder(holder, mCursor);
    }

    /**
     * Change the underlying cursor to a new cursor. If there is an existing cursor it will be
     * closed, unless it is a {@link CliqMergeCursor}.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        // A cursor that swapCursor did not keep is closed here, since changeCursor owns it.
        if (cursor != null && cursor != mCursor) {
            cursor.close();
        }
        // A CliqMergeCursor that is swapped out is never closed here. Any other replaced cursor is
        // closed.
        if (old != null && !(old instanceof CliqMergeCursor)) {
            old.close();
        } else if (old != null) {
            try {
                Cursor[] oldCursor = ((CliqMergeCursor) old).getCursors();
                Cursor[] newCursor = ((CliqMergeCursor) cursor).getCursors();
                for (int i = 0; i < oldCursor.length; i++) {
                    for (int j = 0; j < newCursor.length; j++) {
                        newCursor[j].equals(oldCursor[i]);
                    }
                }

            } catch (Exception e) {
                Log.e("ZohoCliq", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Swap in a new Cursor, returning the old Cursor. The old Cursor is
     * <em>not</em> closed.
     */
    @SuppressWarnings("deprecation")
    public Cursor swapCursor(Cursor newCursor) {
        // Returning null for the same cursor keeps changeCursor from closing the cursor still in
        // use.
        if (newCursor == mCursor) {
            return null;
        }
        Cursor oldCursor = mCursor;
        if (oldCursor != null) {
            if (mChangeObserver != null) oldCursor.unregisterContentObserver(mChangeObserver);
            if (mDataSetObserver != null) oldCursor.unregisterDataSetObserver(mDataSetObserver);
        }
        // A cursor with no columns is treated like null: the adapter drops to an empty, invalid
        // state. The previous cursor is still returned.
        if (newCursor != null && newCursor.getColumnCount()>0) {
            mCursor = newCursor;
            if (mChangeObserver != null) newCursor.registerContentObserver(mChangeObserver);
            if (mDataSetObserver != null) newCursor.registerDataSetObserver(mDataSetObserver);
            mRowIDColumn = newCursor.getColumnIndexOrThrow("_id");
            mDataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            mCursor = null;
            mRowIDColumn = -1;
            mDataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    /**
     * <p>Converts the cursor into a CharSequence. Subclasses should override this
     * method to convert their results. The default implementation returns an
     * empty String for null values or the default String representation of
     * the value.</p>
     *
     * @param cursor the cursor to convert to a CharSequence
     * @return a CharSequence representing the value
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        // Uses the cursor object's own toString, not a column value.
        return cursor == null ? "" : cursor.toString();
    }

    /**
     * <p>Runs a query with the specified constraint. This query is requested
     * by the filter attached to this adapter.</p>
     *
     * <p>If no provider is specified, the current cursor is not filtered and returned.</p>
     *
     * @param constraint the constraint with which the query must be filtered
     *
     * @return a Cursor representing the results of the new query
     */
    @SuppressWarnings("deprecation")
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        if (mFilterQueryProvider != null) {
            return mFilterQueryProvider.runQuery(constraint);
        }

        // With no provider, the current cursor is returned unfiltered.
        return mCursor;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Filter getFilter() {
        // Created lazily once and reused for every later call.
        if (mCursorFilter == null) {
            mCursorFilter = new CursorFilter(this);
        }
        return mCursorFilter;
    }

    /**
     * Returns the query filter provider used for filtering. When the
     * provider is null, no filtering occurs.
     *
     * @return The current filter query provider or null if it does not exist.
     *
     * @see #setFilterQueryProvider(FilterQueryProvider)
     * @see #runQueryOnBackgroundThread(CharSequence)
     */
    @SuppressWarnings("deprecation")
    public FilterQueryProvider getFilterQueryProvider() {
        return mFilterQueryProvider;
    }

    /**
     * Sets the query filter provider used to filter the current Cursor.
     * The provider's
     * {@link FilterQueryProvider#runQuery(CharSequence)} method is invoked
     * when filtering is requested by a client of this adapter.
     *
     * @param filterQueryProvider the filter query provider or null to remove it
     *
     * @see #getFilterQueryProvider()
     * @see #runQueryOnBackgroundThread(CharSequence)
     */
    @SuppressWarnings("deprecation")
    public void setFilterQueryProvider(FilterQueryProvider filterQueryProvider) {
        mFilterQueryProvider = filterQueryProvider;
    }

    /**
     * Called when the {@link ContentObserver} on the cursor receives a change notification.
     * Subclasses decide how to react to the change.
     *
     * @see ContentObserver#onChange(boolean)
     */
    @SuppressWarnings("deprecation")
    protected abstract void onContentChanged();

    /*
     * This abstract class must be implemented by any class wishing to use the adapter.
     * Derived classes must populate the ViewHolder with the values from the Cursor.
     *
     * @param holder Don't forget to cache the creating views in your ViewHolder
     * @param cursor The cursor from which to get the data.
     */

    public abstract void onBindViewHolder(VH holder, Cursor cursor);

    @SuppressWarnings("deprecation")
    private class ChangeObserver extends ContentObserver {
        public ChangeObserver() {
            // new Handler() binds to the looper of the constructing thread. Construction on a
            // thread without a looper throws, and onChange runs on that thread.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning true lets changes raised through this observer still reach
            // onContentChanged.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    }

    @SuppressWarnings("deprecation")
    private class MyDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // The cursor reports valid data again, so counts and binding resume.
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            // After invalidation, getItemCount returns 0 and onBindViewHolder throws until
            // onChanged runs or a new cursor is swapped in.
            mDataValid = false;
            notifyDataSetChanged();
        }
    }
}
