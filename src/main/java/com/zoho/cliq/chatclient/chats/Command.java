/*
 * Loads one command's row by id through CommandQueries when it is constructed, and exposes the
 * values through getters. The OPTIONS column is deserialised by HttpDataWraper into a Hashtable,
 * and each key and value pair becomes a CustomMap entry. Any exception during loading is logged,
 * and the fields not yet read keep their defaults. The cursor is closed in every case.
 */
package com.zoho.cliq.chatclient.chats;

import android.database.Cursor;
import android.util.Log;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.local.queries.CommandQueries;
import com.zoho.cliq.chatclient.utils.chat.CustomMap;
import com.zoho.wms.common.HttpDataWraper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class Command {
    private String photoid;
    private String hint;
    private ArrayList<CustomMap> optionslist;
    private String name;
    /**
     * Assigned before the query, so getID returns it even when no row matches or loading fails.
     */
    private final long id;
    private boolean hassuggestion;
    /**
     * Filled from the CLICKTOSEND column. It stays 0 when no row is found.
     */
    private int selectionlimit = 0;

    public Command(CliqUser cliqUser, long id) {
        this.id = id;
        Cursor cursor = null;
        try {
            cursor = CommandQueries.INSTANCE.getCommandById(cliqUser, String.valueOf(id));
            // With no matching row, every field except id stays null, false or 0.
            if (cursor.moveToFirst()) {
                photoid = cursor.getString(cursor.getColumnIndexOrThrow("PHOTOID"));
                this.name = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
                this.hint = cursor.getString(cursor.getColumnIndexOrThrow("HINT"));
                // Only the stored integer 1 counts as true; 0, 2 and other values give false.
                this.hassuggestion = cursor.getInt(cursor.getColumnIndexOrThrow("HASSUGGEST")) == 1;
                this.selectionlimit = cursor.getInt(cursor.getColumnIndexOrThrow("CLICKTOSEND"));
                String options = cursor.getString(cursor.getColumnIndexOrThrow("OPTIONS"));
                // The list is created only when a first key appears, so a null OPTIONS column or
                // an empty table leaves it null. Hashtable enumeration order is unspecified, so
                // the list order may differ from the stored order.
                if (options != null) {
                    Hashtable hashtable = (Hashtable) HttpDataWraper.getObject(options);
                    Enumeration<String> keys = hashtable.keys();
                    while (keys.hasMoreElements()) {
                        String key = keys.nextElement();
                        // A non-String value throws ClassCastException, which is caught below,
                        // leaving only the entries added so far.
                        String value = (String) hashtable.get(key);
                        if (optionslist == null) {
                            optionslist = new ArrayList<CustomMap>();
                        }
                        optionslist.add(new CustomMap(key, value));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        } finally {
            // The null guard covers the case where the query throws before the cursor is assigned.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * This is true only if at least one option was parsed, since the list never exists empty.
     */
    public boolean hasOptions() {
        return getOptions() != null;
    }

    public String getHint() {
        return hint;
    }

    public long getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CustomMap> getOptions() {
        return optionslist;
    }

    public String getPhotoID() {
        return photoid;
    }

    public int getSelectionLimit() {
        return selectionlimit;
    }

    public boolean hasSuggestion() {
        return hassuggestion;
    }
}
