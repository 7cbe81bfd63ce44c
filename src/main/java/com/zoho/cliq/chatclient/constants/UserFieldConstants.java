/*
 * Maintains a per-user mapping, stored serialized in shared preferences under "fieldcolmapping",
 * from column-index strings ("0", "1", ...) to descriptor tables with field id, parent and type.
 * This mapping lets custom user fields be stored in generic COLUMNn slots. updateContentValue ties
 * the pieces together: it finds the field's column or takes the next free index, records a new
 * field with updateUserField, and then writes the value under COLUMN(index+1). Each lookup
 * deserializes the whole mapping through HttpDataWraper.
 */
package com.zoho.cliq.chatclient.constants;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.util.Log;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.cliq.chatclient.utils.CommonUtil;
import com.zoho.cliq.chatclient.utils.ZCUtil;
import com.zoho.wms.common.HttpDataWraper;

import java.util.Enumeration;
import java.util.Hashtable;

public class UserFieldConstants {
    public static final  String FIELDCOLMAPPREFS = "fieldcolmapping";
    public static final String FIELDCOLS ="fieldcols";
    public static final String FIELD_ID = "fieldid";
    public static final String FIELD_PARENT = "fieldparent";
    public static final String FIELD_TYPE = "fieldtype";
    public static final String FIELDLAYOUT = "fieldlayout";
    public static final String LIST_DESC1 = "listdesc1";
    public static final String LIST_DESC2 = "listdesc2";
/**
 * Returns the lowest index not yet used as a key, so keys "0", "1" and "3" give 2. Returns -1 when
 * no mapping has been stored yet.
 */
public static int getColumnIndexforUserInfo(CliqUser currentuser)
{
    int colIndex = 0;
    SharedPreferences sharedPreferences = CommonUtil.getMySharedPreference(currentuser.getZuid());
    if(sharedPreferences.contains(FIELDCOLMAPPREFS)) {
        Hashtable fieldColumnMapping = (Hashtable) HttpDataWraper.getObject(sharedPreferences.getString(FIELDCOLMAPPREFS, null));
        // First column index not yet used in the mapping
        while (fieldColumnMapping.containsKey("" + colIndex)) {
            colIndex++;

        }
        return colIndex;
    }
    return -1;
}
    /**
     * Scans every entry and matches the descriptor's field id case-insensitively against fieldID
     * or fieldID + ".id". If several entries match, the last one enumerated wins. Returns -1 when
     * nothing matches or no mapping is stored.
     */
    public static int getColumnEndIndexforUserField(CliqUser currentuser, String fieldID){
        int column=-1;
        SharedPreferences sharedPreferences = CommonUtil.getMySharedPreference(currentuser.getZuid());
        if(sharedPreferences.contains(FIELDCOLMAPPREFS)) {
            Hashtable fieldColumnMapping = (Hashtable)HttpDataWraper.getObject(sharedPreferences.getString(FIELDCOLMAPPREFS, null));
            Enumeration ids = fieldColumnMapping.keys();
            while (ids.hasMoreElements()) {
                String columnID = (String) ids.nextElement();
                Hashtable columnMapping = (Hashtable) fieldColumnMapping.get(columnID);
                String field_id = null;
                if(columnMapping!=null){
                    field_id = (String) columnMapping.get(FIELD_ID);
                }
                if(field_id!=null){
                    if(field_id.equalsIgnoreCase(fieldID)||field_id.equalsIgnoreCase(fieldID + ".id")){
                        column = ZCUtil.getInteger(columnID);
                    }
                }
            }
        }
        return column;
    }
    /**
     * Same scan as above, but it accepts fieldID + ".name" as the alternative match.
     */
    public static int getColumnEndIndexforUserFieldName(CliqUser currentuser, String fieldID){
        int column=-1;
        SharedPreferences sharedPreferences = CommonUtil.getMySharedPreference(currentuser.getZuid());
        if(sharedPreferences.contains(FIELDCOLMAPPREFS)) {
            Hashtable fieldColumnMapping = (Hashtable)HttpDataWraper.getObject(sharedPreferences.getString(FIELDCOLMAPPREFS, null));
            Enumeration ids = fieldColumnMapping.keys();
            while (ids.hasMoreElements()) {
                String columnID = (String) ids.nextElement();
                Hashtable columnMapping = (Hashtable) fieldColumnMapping.get(columnID);
                String field_id = (String) columnMapping.get(FIELD_ID);

                    if(field_id.equalsIgnoreCase(fieldID)||field_id.equalsIgnoreCase(fieldID+".name")){
            column = ZCUtil.getInteger(columnID);
        }
    }
        }
        return column;
    }

/**
 * Reads, modifies and rewrites the whole serialized mapping, replacing any descriptor already at
 * that index; commit writes synchronously.
 */
public static void updateUserField(CliqUser currentUser,int index,Hashtable user_field)
    {
        SharedPreferences sharedPreferences = CommonUtil.getMySharedPreference(currentUser.getZuid());
        SharedPreferences.Editor sharedPreferences_edit = sharedPreferences.edit();
        Hashtable fieldColumnMapping;
        if(sharedPreferences.contains(FIELDCOLMAPPREFS) )
            fieldColumnMapping= (Hashtable)HttpDataWraper.getObject(sharedPreferences.getString(FIELDCOLMAPPREFS, null));
        else
            fieldColumnMapping=new Hashtable();
        fieldColumnMapping.put(""+index,user_field);
        sharedPreferences_edit.putString(FIELDCOLMAPPREFS,HttpDataWraper.getString(fieldColumnMapping));
        sharedPreferences_edit.commit();
}

    /**
     * Example: with no stored mapping the field gets column 0 and the value goes to "COLUMN1".
     * With {"0": fieldA}, a new fieldB takes free index 1 and its value goes to "COLUMN2", while
     * fieldA's value goes to "COLUMN1". Exceptions are logged and the value is not written.
     */
    public static void updateContentValue(CliqUser cliqUser,ContentValues userdatavalues,String fieldid,String fieldparent,int fieldtype,String value)
    {
        try
        {

            int columnIndex = UserFieldConstants.getColumnIndexforUserInfo(cliqUser);
            if(columnIndex == -1)
            {
                Hashtable user_fieldmapping = new Hashtable();
                user_fieldmapping.put(UserFieldConstants.FIELD_ID,fieldid);
                user_fieldmapping.put(UserFieldConstants.FIELD_PARENT,fieldparent);
                user_fieldmapping.put(UserFieldConstants.FIELD_TYPE,fieldtype);
                // The first field ever recorded always takes index 0.
                UserFieldConstants.updateUserField(cliqUser,0,user_fieldmapping);
                columnIndex =0;
            }
            else
            {
                int fieldColumn = UserFieldConstants.getColumnEndIndexforUserField(cliqUser,fieldid);
                if(fieldColumn == -1)
                {
                    Hashtable user_fieldmapping = new Hashtable();
                    user_fieldmapping.put(UserFieldConstants.FIELD_ID,fieldid);
                    user_fieldmapping.put(UserFieldConstants.FIELD_PARENT,fieldparent);
                    user_fieldmapping.put(UserFieldConstants.FIELD_TYPE,fieldtype);
                    // columnIndex already holds the free slot found above, so the new field takes
                    // that slot.
                    UserFieldConstants.updateUserField(cliqUser,columnIndex,user_fieldmapping);

                }
                else
                {
                    columnIndex = fieldColumn;
                }}
            if(columnIndex != -1){
                // Mapping indexes start at 0 while the content-value column names start at 1.
                columnIndex = columnIndex+1;
                userdatavalues.put("COLUMN"+columnIndex,value);
            }
        }catch(Exception e)
        {  Log.e("ZohoCliq", Log.getStackTraceString(e));
        }

    }
}
