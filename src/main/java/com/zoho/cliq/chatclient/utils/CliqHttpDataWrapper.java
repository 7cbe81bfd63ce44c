/*
 * Converts nested Java collections to JSON text and back. The constructJSON overloads recurse
 * through Hashtable, Map, ArrayList and WmsEvent values, and getString and getValuesAsString call
 * them. The getObject, getMap, getLinkedMap and getEventObject families go the other way: each
 * checks whether the text starts with "{" or "[", parses it with org.json and rebuilds nested
 * Hashtable/HashMap/ArrayList trees. clone chains both directions, serializing and then reparsing
 * to get a deep copy. No state is shared beyond the logger.
 */
package com.zoho.cliq.chatclient.utils;

import android.util.Log;

import com.zoho.cliq.chatclient.api.CliqUser;
import com.zoho.wms.common.WmsEvent;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class CliqHttpDataWrapper {
    /**
     * Used only for getString and getValuesAsString failures, at FINE level, so these errors stay
     * quiet under default logging settings.
     */
    private static final Logger LOGGER = Logger.getLogger(CliqHttpDataWrapper.class.getName());

    /**
     * Hashtable is tested before Map because it also implements Map. Either branch would serialize
     * it, but the Hashtable overload walks it by Enumeration. A null hobj fails at toString, so
     * the error is logged and null is returned.
     */
    public static String getString(CliqUser cliqUser, Object hobj) {
        try {
            if (hobj instanceof WmsEvent) {
                return constructJSON(((WmsEvent) hobj).wrap(), false).toString();
            } else if (hobj instanceof Hashtable) {
                return constructJSON((Hashtable) hobj, false).toString();
            } else if (hobj instanceof ArrayList) {
                return constructJSON((ArrayList) hobj, false).toString();
            } else if (hobj instanceof Map) {
                return constructJSON((Map) hobj, false).toString();
            }
            // Any other type, including a plain String, is returned through toString and is not
            // quoted as JSON.
            return hobj.toString();
        } catch (Exception e) {
            LOGGER.log(Level.FINE, "Error inside getString obj=" + hobj, e);
        }
        return null;
    }

    /**
     * Same dispatch as getString, but leaf values are stringified, so {count=5} becomes
     * {"count":"5"} instead of {"count":5}.
     */
    public static String getValuesAsString(Object hobj) {
        try {
            if (hobj instanceof WmsEvent) {
                return constructJSON(((WmsEvent) hobj).wrap(), true).toString();
            } else if (hobj instanceof Hashtable) {
                return constructJSON((Hashtable) hobj, true).toString();
            } else if (hobj instanceof ArrayList) {
                return constructJSON((ArrayList) hobj, true).toString();
            } else if (hobj instanceof Map) {
                return constructJSON((Map) hobj, true).toString();
            }
            return hobj.toString();
        } catch (Exception e) {
            LOGGER.log(Level.FINE, "Error inside getValuesAsString obj=" + hobj, e);
        }
        return null;
    }

    /**
     * Deep-copies by serializing to JSON and reparsing. Only Hashtable and ArrayList are copied,
     * and any other object is returned as the same reference. Nested Map values come back as
     * Hashtable, and leaves come back as whatever org.json parses, so types such as Long may
     * change. If the copy fails, null is returned.
     */
    public static Object clone(CliqUser cliqUser, Object obj) {
        try {
            if (obj instanceof Hashtable) {
                return (Hashtable) getObject(cliqUser, getString(cliqUser, obj));
            } else if (obj instanceof ArrayList) {
                return (ArrayList) getObject(cliqUser, getString(cliqUser, obj));
            }
        } catch (Exception e) {
            return null;
        }
        return obj;
    }

    /**
     * Keys are stringified with "" + key, so a key such as Integer 7 becomes "7". Nested
     * containers recurse with the same converttostr flag, so the string conversion applies at
     * every depth.
     */
    private static JSONObject constructJSON(Hashtable msg, boolean converttostr) throws Exception {
        JSONObject json = new JSONObject();
        for (Enumeration e = msg.keys(); e.hasMoreElements(); ) {
            Object key = e.nextElement();
            Object val = msg.get(key);
            if (val instanceof WmsEvent) {
                json.put("" + key, constructJSON(((WmsEvent) val).wrap(), converttostr));
            } else if (val instanceof Hashtable) {
                json.put("" + key, constructJSON((Hashtable) val, converttostr));
            } else if (val instanceof ArrayList) {
                json.put("" + key, constructJSON((ArrayList) val, converttostr));
            } else if (val instanceof Map) {
                json.put("" + key, constructJSON((Map) val, converttostr));
            } else {
                // With converttostr, "" + val turns every leaf into text. For example, true
                // becomes "true", and a null from a plain Map becomes "null".
                json.put("" + key, converttostr ? "" + val : val);
            }
        }
        return (json);
    }

    /**
     * Handles any Map that is not a Hashtable. The branch order differs from the Hashtable
     * overload, but no ArrayList is a Map, so the result is the same.
     */
    private static JSONObject constructJSON(Map msg, boolean converttostr) throws Exception {
        JSONObject json = new JSONObject();
        for (Object o : msg.keySet()) {
            Object key = o;
            Object val = msg.get(key);
            if (val instanceof WmsEvent) {
                json.put("" + key, constructJSON(((WmsEvent) val).wrap(), converttostr));
            } else if (val instanceof Hashtable) {
                json.put("" + key, constructJSON((Hashtable) val, converttostr));
            } else if (val instanceof Map) {
                json.put("" + key, constructJSON((Map) val, converttostr));
            } else if (val instanceof ArrayList) {
                json.put("" + key, constructJSON((ArrayList) val, converttostr));
            } else {
                json.put("" + key, converttostr ? "" + val : val);
            }
        }
        return (json);
    }

    /**
     * Elements keep their order. Each element is converted by the same rules as object values, so
     * arrays nested inside arrays become nested JSONArrays.
     */
    private static JSONArray constructJSON(ArrayList arr, boolean converttostr) throws Exception {
        JSONArray jArr = new JSONArray();
        for (Object val : arr) {
            if (val instanceof WmsEvent) {
                jArr.put(constructJSON(((WmsEvent) val).wrap(), converttostr));
            } else if (val instanceof Hashtable) {
                jArr.put(constructJSON((Hashtable) val, converttostr));
            } else if (val instanceof ArrayList) {
                jArr.put(constructJSON((ArrayList) val, converttostr));
            } else if (val instanceof Map) {
                jArr.put(constructJSON((Map) val, converttostr));
            } else {
                jArr.put(converttostr ? "" + val : val);
            }
        }
        return (jArr);
    }

    /**
     * Only the first character decides the parse, so text with leading whitespace, or any text not
     * starting with "{" or "[", is returned unchanged. For example, "[1,2]" becomes an ArrayList
     * [1, 2], while "abc" stays "abc". If parsing fails, the error is logged and the original text
     * is returned. A null jsonText ends up as null.
     */
    public static Object getObject(CliqUser cliqUser, String jsonText) {
        try {
            if (jsonText.startsWith("{")) {
                return (getObject(new JSONObject(jsonText)));
            } else if (jsonText.startsWith("[")) {
                return (getObject(new JSONArray(jsonText)));
            }
        } catch (Exception e) {
            Log.e("ZohoCliq", Log.getStackTraceString(e));
        }
        return (jsonText);
    }

    /**
     * Rebuilds a JSONObject as a Hashtable, recursing into nested objects and arrays.
     */
    private static Hashtable getObject(JSONObject json) throws Exception {
        Hashtable msg = new Hashtable();
        for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            Object val = json.get(key);
            if (val instanceof JSONObject) {
                msg.put(key, getObject((JSONObject) val));
            } else if (val instanceof JSONArray) {
                msg.put(key, getObject((JSONArray) val));
            } else {
                // A JSON null arrives as JSONObject.NULL. It is stored as that sentinel because a
                // Hashtable cannot hold a real null.
                msg.put(key, val);
            }
        }
        return (msg);
    }

    /**
     * Same walk as getObject(JSONObject), but builds HashMaps, so nested objects become HashMaps
     * and nested arrays come from getMap(JSONArray).
     */
    public static HashMap getMap(JSONObject json) throws Exception {
        HashMap msg = new HashMap();
        for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            Object val = json.get(key);
            if (val instanceof JSONObject) {
                msg.put(key, getMap((JSONObject) val));
            } else if (val instanceof JSONArray) {
                msg.put(key, getMap((JSONArray) val));
            } else {
                msg.put(key, val);
            }
        }
        return (msg);
    }

    /**
     * Only the top level is a LinkedHashMap, keeping the order json.keys() yields. Nested objects
     * fall back to HashMap through getMap.
     */
    private static LinkedHashMap getLinkedMap(JSONObject json) throws Exception {
        LinkedHashMap msg = new LinkedHashMap();
        for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            Object val = json.get(key);
            if (val instanceof JSONObject) {
                msg.put(key, getMap((JSONObject) val));
            } else if (val instanceof JSONArray) {
                msg.put(key, getMap((JSONArray) val));
            } else {
                msg.put(key, val);
            }
        }
        return (msg);
    }

    /**
     * Array counterpart of getMap(JSONObject). Objects inside the array become HashMaps, and JSON
     * nulls stay as JSONObject.NULL.
     */
    private static ArrayList getMap(JSONArray arr) throws Exception {
        ArrayList msg = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            Object val = arr.get(i);
            if (val instanceof JSONObject) {
                msg.add(getMap((JSONObject) val));
            } else if (val instanceof JSONArray) {
                msg.add(getMap((JSONArray) val));
            } else {
                msg.add(val);
            }
        }
        return (msg);
    }

    /**
     * Array counterpart of getObject(JSONObject). Objects inside the array become Hashtables.
     */
    private static ArrayList getObject(JSONArray arr) throws Exception {
        ArrayList msg = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            Object val = arr.get(i);
            if (val instanceof JSONObject) {
                msg.add(getObject((JSONObject) val));
            } else if (val instanceof JSONArray) {
                msg.add(getObject((JSONArray) val));
            } else {
                msg.add(val);
            }
        }
        return (msg);
    }

    /**
     * Unlike getObject(String), a parse failure returns null rather than the text. Non-JSON text
     * is still returned unchanged.
     */
    public static Object getLinkedMap(String jsonText) {
        try {
            if (jsonText.startsWith("{")) {
                return (getLinkedMap(new JSONObject(jsonText)));
            } else if (jsonText.startsWith("[")) {
                // A top-level array is built with getObject, so objects inside it become
                // Hashtables, not LinkedHashMaps.
                return (getObject(new JSONArray(jsonText)));
            }
        } catch (Exception e) {
            return (null);
        }
        return (jsonText);
    }

    /**
     * A top-level array is built with getObject, so its objects become Hashtables. Only an object
     * at the top level yields HashMaps. A parse failure gives null.
     */
    public static Object getMap(String jsonText) {
        try {
            if (jsonText.startsWith("{")) {
                return (getMap(new JSONObject(jsonText)));
            } else if (jsonText.startsWith("[")) {
                return (getObject(new JSONArray(jsonText)));
            }
        } catch (Exception e) {
            return (null);
        }
        return (jsonText);
    }

    /**
     * Expects the text to be a JSON object, since the parsed result is cast to Hashtable before
     * the WmsEvent is built.
     */
    public static WmsEvent getEvent(String jsonText) {
        return (new WmsEvent((Hashtable) getEventObject(jsonText)));
    }

    private static Object getEventObject(String jsonText) {
        try {
            if (jsonText.startsWith("{")) {
                return (getEventObject(new JSONObject(jsonText)));
            } else if (jsonText.startsWith("[")) {
                return (getEventObject(new JSONArray(jsonText)));
            }
        } catch (Exception e) {
            return (null);
        }
        return (jsonText);
    }

    /**
     * Like getObject(JSONObject), except that keys whose value is JSON null are left out entirely.
     * For example, {"a":null,"b":1} becomes {b=1}.
     */
    private static Hashtable getEventObject(JSONObject json) throws Exception {
        Hashtable msg = new Hashtable();
        for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            Object val = json.get(key);
            if (val instanceof JSONObject) {
                msg.put(key, getEventObject((JSONObject) val));
            } else if (val instanceof JSONArray) {
                msg.put(key, getEventObject((JSONArray) val));
            } else if (val != JSONObject.NULL) {
                msg.put(key, val);
            }
        }
        return (msg);
    }

    /**
     * Here JSON nulls are kept as real nulls, because an ArrayList can hold null. Removing them
     * would shift the positions of later elements.
     */
    private static ArrayList getEventObject(JSONArray arr) throws Exception {
        ArrayList msg = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            Object val = arr.get(i);
            if (val instanceof JSONObject) {
                msg.add(getEventObject((JSONObject) val));
            } else if (val instanceof JSONArray) {
                msg.add(getEventObject((JSONArray) val));
            } else if (val == JSONObject.NULL) {
                msg.add(null);
            } else {
                msg.add(val);
            }
        }
        return (msg);
    }

}
