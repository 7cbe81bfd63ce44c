/*
 * Holds one chat sync time span, from a start time to an end time, with a HASTOP flag, a sync flag
 * and an optional primary key. It can be built from the first row of a cursor, from a
 * MessageSyncEntity or from plain values, and contains() tests whether a time falls inside the
 * span.
 */
package com.zoho.cliq.chatclient.utils;

import android.database.Cursor;

import com.zoho.cliq.chatclient.database.entities.MessageSyncEntity;

public class MessageChunk {

    long starttime, endtime;
    boolean hastop, sync;
    String pkid = null;

    public MessageChunk(Cursor cursor) {
        // If the cursor has no rows, the chunk keeps its defaults: times 0, both flags false and
        // pkid null.
        if (cursor.moveToFirst()) {
            this.pkid = cursor.getString(cursor.getColumnIndex("_id"));
            this.starttime = cursor.getLong(cursor.getColumnIndex("STARTTIME"));
            this.endtime = cursor.getLong(cursor.getColumnIndex("ENDTIME"));
            // Only the stored integer 1 counts as true; 0 or any other value gives false. The same
            // rule applies to SYNC.
            this.hastop = cursor.getInt(cursor.getColumnIndex("HASTOP")) == 1;
            this.sync = cursor.getInt(cursor.getColumnIndex("SYNC")) == 1;
        }
        // The constructor closes the cursor, so callers must not read from it afterwards.
        if (cursor != null) cursor.close();
    }

    public MessageChunk(MessageSyncEntity messageSyncEntity) {
        this.pkid = String.valueOf(messageSyncEntity.getPkId());
        // A null field on the entity leaves the matching default (0 or false) in place rather than
        // failing on unboxing.
        if(messageSyncEntity.getStartTime() != null) {
            this.starttime = messageSyncEntity.getStartTime();
        }
        if (messageSyncEntity.getEndTime() != null) {
            this.endtime = messageSyncEntity.getEndTime();
        }

        if(messageSyncEntity.getHaStop() != null) {
            this.hastop = messageSyncEntity.getHaStop() == 1;
        }

        if(messageSyncEntity.getSync() != null) {
            this.sync = messageSyncEntity.getSync() == 1;
        }
    }

    /**
     * Chunks built from plain values have a null pkid, so getPKID() returns null for them.
     */
    public MessageChunk(long starttime, long endtime, boolean hastop, boolean sync) {
        this.starttime = starttime;
        this.endtime = endtime;
        this.hastop = hastop;
        this.sync = sync;
    }

    public String getPKID() {
        return this.pkid;
    }

    public long getStartTime() {
        return this.starttime;
    }

    public long getEndTime() {
        return this.endtime;
    }

    public boolean hasTop() {
        return this.hastop;
    }

    public boolean isSync() {
        return this.sync;
    }

    public void setStartTime(long starttime) {
        this.starttime = starttime;
    }

    public void setEndTime(long endtime) {
        this.endtime = endtime;
    }

    public void setHasTop(boolean hastop) {
        this.hastop = hastop;
    }

    public boolean contains(long current) {
        // Both ends are inclusive. With start 100 and end 200, contains(100) and contains(200) are
        // true and contains(201) is false. If start is greater than end, every call returns false.
        if (current >= this.starttime && current <= this.endtime) return true;
        return false;
    }

    public void setSync(boolean issync) {
        this.sync = issync;
    }


}
