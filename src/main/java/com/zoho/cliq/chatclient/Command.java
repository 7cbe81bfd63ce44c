/*
 * Loads one chat command's stored details by id from the local command table into fields exposed
 * through getters. The constructor reads the first matching row, decodes the OPTIONS text through
 * HttpDataWraper into key/value pairs, and closes the cursor in every case. Any exception is
 * logged, and the fields not yet set keep their defaults.
 */
package com.zoho.cliq.chatclient;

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

    /**
     * If no row matches, name, hint and photo id stay null, hassuggestion stays false and the
     * limit stays 0.
     */
    public Command(CliqUser cliqUser, long id) {
        this.id = id;
        Cursor cursor = null;
        try
        {
            cursor= CommandQueries.INSTANCE.getCommandById(cliqUser,String.valueOf(id));
            if(cursor.moveToFirst())
            {
                this.photoid=cursor.getString(cursor.getColumnIndexOrThrow("PHOTOID"));
                this.name=cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
                this.hint=cursor.getString(cursor.getColumnIndexOrThrow("HINT"));
                // HASSUGGEST counts as true only when it equals 1; any other number gives false.
                this.hassuggestion=(cursor.getInt(cursor.getColumnIndexOrThrow("HASSUGGEST"))==1);
                // The selection limit comes from the CLICKTOSEND column.
                this.selectionlimit=cursor.getInt(cursor.getColumnIndexOrThrow("CLICKTOSEND"));
                String optionsstring= cursor.getString(cursor.getColumnIndexOrThrow("OPTIONS"));
                if(optionsstring!=null)
                {

                    Hashtable<String,String> options = (Hashtable<String,String>) HttpDataWraper.getObject(optionsstring);
                    // Hashtable key order is unspecified, so options need not appear in their
                    // stored order.
                    Enumeration<String> enumeration= options.keys();
                    while(enumeration.hasMoreElements())
                    {
                        String key=enumeration.nextElement();
                        String value=options.get(key);
                        // The list is created lazily, so an OPTIONS string that decodes to an
                        // empty table leaves it null and hasOptions false.
                        if(optionslist==null)
                        {
                            optionslist=new ArrayList<CustomMap>();
                        }
                        optionslist.add(new CustomMap(key,value));

                    }

                }
            }
        }
        catch (Exception e)
        {
            Log.e("ZohoCliq",Log.getStackTraceString(e));
        }
        finally {
            if(cursor!=null)
                cursor.close();
        }

    }
    public long getID()
    {
        return this.id;
    }
    public String getHint()
    {
        return hint;
    }
    public String getName()
    {
        return name;
    }
    public String getPhotoID()
    {
        return photoid;
    }
    public boolean hasSuggestion()
    {
        return hassuggestion;
    }
    public boolean hasOptions()
    {
        return (getOptions()!=null);
    }
    public ArrayList<CustomMap> getOptions()
    {
        return optionslist;
    }
    public int getSelectionLimit()
    {
        return this.selectionlimit;
    }

    private final long id;
    private String photoid,name,hint;
    private boolean hassuggestion;
    private int selectionlimit=0;

    private ArrayList<CustomMap> optionslist;

}
