/*
 * Moves a query result from the filter's worker thread to the UI thread. performFiltering passes
 * the client's cursor through FilterResults.values, and publishResults reads it back out and gives
 * it to the client. The filter keeps no cursor of its own, so the client is the only shared state.
 */
package com.zoho.cliq.chatclient.ui.adapter;

import android.database.Cursor;
import android.widget.Filter;

/**
 * Filters a cursor-backed adapter: the client runs the query for the typed constraint off the
 * main thread and takes the resulting cursor.
 */
public class CursorFilter extends Filter {

    public interface CursorFilterClient {
        CharSequence convertToString(Cursor cursor);

        Cursor runQueryOnBackgroundThread(CharSequence constraint);

        Cursor getCursor();

        void changeCursor(Cursor cursor);
    }

    private final CursorFilterClient client;

    public CursorFilter(CursorFilterClient client) {
        this.client = client;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // resultValue must be a Cursor, or this cast throws ClassCastException.
        return client.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = client.runQueryOnBackgroundThread(constraint);
        FilterResults results = new FilterResults();
        // A null cursor is reported as zero results with null values, so publishResults keeps the
        // client's current cursor.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = client.getCursor();
        // A null result never clears the client's cursor. A result that is the same instance as
        // the current cursor is not handed back to the client.
        if (results.values != null && results.values != oldCursor) {
            client.changeCursor((Cursor) results.values);
        }
    }
}
