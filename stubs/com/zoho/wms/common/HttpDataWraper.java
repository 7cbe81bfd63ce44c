// Stand-in for the chat transport's JSON helper (com.zoho.wms.common.HttpDataWraper): JSON text <-> Hashtable/HashMap/ArrayList.
package com.zoho.wms.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDataWraper {

    /** Nested tables, maps, lists and events as JSON text; other objects as toString(); null on failure. */
    public static String getString(Object hobj) {
        try {
            Object json = toJson(hobj, false);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Like getString, but every leaf value is written as its string form. */
    public static String getValuesAsString(Object hobj) {
        try {
            return toJson(hobj, true).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** JSON object text as Hashtable, array text as ArrayList (JSON nulls dropped); other text returned as is. */
    public static Object getObject(String obj) {
        try {
            if (obj.startsWith("{")) {
                return toTable(new JSONObject(obj));
            } else if (obj.startsWith("[")) {
                return toList(new JSONArray(obj), false);
            }
        } catch (Exception e) {
            return obj;
        }
        return obj;
    }

    /** JSON object text as HashMap (nested objects HashMap too), array text as ArrayList; null when unparsable. */
    public static Object getMap(String obj) {
        try {
            if (obj.startsWith("{")) {
                return toMap(new JSONObject(obj));
            } else if (obj.startsWith("[")) {
                return toList(new JSONArray(obj), false);
            }
        } catch (Exception e) {
            return null;
        }
        return obj;
    }

    private static Object toJson(Object val, boolean asString) throws Exception {
        if (val instanceof WmsEvent) {
            return toJson(((WmsEvent) val).wrap(), asString);
        } else if (val instanceof Map) {
            JSONObject json = new JSONObject();
            for (Object o : ((Map) val).entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                json.put("" + entry.getKey(), toJson(entry.getValue(), asString));
            }
            return json;
        } else if (val instanceof ArrayList) {
            JSONArray arr = new JSONArray();
            for (Object item : (ArrayList) val) {
                arr.put(toJson(item, asString));
            }
            return arr;
        } else if (asString) {
            return "" + val;
        }
        return val == null ? JSONObject.NULL : val;
    }

    private static Hashtable toTable(JSONObject json) throws Exception {
        Hashtable table = new Hashtable();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object val = json.get(key);
            if (val instanceof JSONObject) {
                table.put(key, toTable((JSONObject) val));
            } else if (val instanceof JSONArray) {
                table.put(key, toList((JSONArray) val, false));
            } else if (val != JSONObject.NULL) {
                table.put(key, val);
            }
        }
        return table;
    }

    private static HashMap toMap(JSONObject json) throws Exception {
        HashMap map = new HashMap();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object val = json.get(key);
            if (val instanceof JSONObject) {
                map.put(key, toMap((JSONObject) val));
            } else if (val instanceof JSONArray) {
                map.put(key, toList((JSONArray) val, true));
            } else {
                map.put(key, val == JSONObject.NULL ? null : val);
            }
        }
        return map;
    }

    private static ArrayList toList(JSONArray arr, boolean maps) throws Exception {
        ArrayList list = new ArrayList();
        for (int i = 0; i < arr.length(); i++) {
            Object val = arr.get(i);
            if (val instanceof JSONObject) {
                list.add(maps ? toMap((JSONObject) val) : toTable((JSONObject) val));
            } else if (val instanceof JSONArray) {
                list.add(toList((JSONArray) val, maps));
            } else {
                list.add(val == JSONObject.NULL ? null : val);
            }
        }
        return list;
    }
}
