package com.zoho.cliq.chatclient.ui.cursor;

import android.database.Cursor;
import android.database.MergeCursor;

/**
 * A MergeCursor that hands back the cursors it joins, so a list adapter swapping it out can tell
 * which of them the new one still uses.
 */
public class CliqMergeCursor extends MergeCursor {

    private final Cursor[] cursors;

    public CliqMergeCursor(Cursor[] cursors) {
        super(cursors);
        this.cursors = cursors;
    }

    public Cursor[] getCursors() {
        return cursors;
    }
}
