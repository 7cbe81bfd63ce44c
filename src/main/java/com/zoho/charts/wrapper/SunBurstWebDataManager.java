/*
 * Turns the chart's visible sunburst data sets into one JSON tree for a web layout page and reads
 * back the laid-out arcs that page returns. getDataInFormat walks each top-level entry through
 * traverseTreeForSunburst. That method tags every node with its set index, its path of list
 * positions and a traverse index drawn from the shared traverseIndexCounter field. The
 * onDataPacked callback refills the inherited sunBurstEntryConfigMap from the returned array,
 * grouped by set index, and then calls generatePlotShapeFromJsResponse.
 */
package com.zoho.charts.wrapper;

import android.util.Log;
import android.webkit.ValueCallback;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;
import com.zoho.charts.plot.charts.ZChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SunBurstWebDataManager extends SunBurstDataManager {

    public SunBurstWebDataManager(ZChart chart) {
        super(chart);
    }

    @Override
    public Object getDataInFormat() {
        List<DataSet> sunburstDataSets = chart.getData().getDataSetByType(ZChart.ChartType.SUNBURST);
        ArrayList<HashMap<String, Object>> children = new ArrayList<>();

        // setIndex counts every sunburst data set, hidden ones included, so a node's setIndex is
        // its position in the full list from getDataSetByType.
        for (int setIndex = 0; setIndex < sunburstDataSets.size(); setIndex++) {
            DataSet dataSet = sunburstDataSets.get(setIndex);
            if (!dataSet.isVisible()) {
                continue;
            }
            // traverseIndex also advances for skipped null or NaN entries, so indexArray[0] is the
            // position in getValues: with values [A, null, B], B gets path [2].
            int traverseIndex = 0;
            for (Entry entry : dataSet.getValues()) {
                if (entry == null || Double.isNaN(entry.getY())) {
                    traverseIndex++;
                    continue;
                }
                ArrayList<Integer> indexArray = new ArrayList<>();
                indexArray.add(traverseIndex);
                // Top-level nodes always get traverse index 0, whatever their position.
                children.add(this.traverseTreeForSunburst(entry, setIndex, indexArray, 0));
                // Resetting after each top-level tree starts the next tree's descendant numbering
                // from 0, whatever the previous tree left in the counter.
                traverseIndexCounter = 0;
                traverseIndex++;
            }
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("name", "root");
        data.put("children", children);
        data.put("setIndex", -1);
        data.put("indexArray", new ArrayList<>());
        data.put("traverseIndex", -1);

        // JSONObject wraps the nested maps and lists, so the whole tree comes out as one JSON
        // string.
        return new JSONObject(data).toString();
    }

    /**
     * Child traverse indexes come from the shared counter, not from i. For a top node with
     * children P (with children p1, p2) and Q, the trace gives P 0, p1 0, p2 1 and Q 2.
     */
    private HashMap<String, Object> traverseTreeForSunburst(Entry entry, int setIndex, ArrayList<Integer> indexArray, int traverseIndex) {
        HashMap<String, Object> child = new HashMap<>();
        child.put("name", entry.getxString());
        child.put("value", entry.getY());
        child.put("setIndex", setIndex);
        child.put("indexArray", new ArrayList<>(indexArray));
        child.put("traverseIndex", traverseIndex);

        // Leaves get no children key; a parent whose children are all null or NaN still gets an
        // empty children list and still decrements the counter.
        if (entry.childEntries.size() > 0) {
            ArrayList<HashMap<String, Object>> grandChildren = new ArrayList<>();
            for (int i = 0; i < entry.childEntries.size(); i++) {
                Entry childEntry = entry.childEntries.get(i);
                if (childEntry == null || Double.isNaN(childEntry.getY())) {
                    continue;
                }
                // i counts skipped children too, so the path records positions in childEntries
                // rather than among kept nodes.
                ArrayList<Integer> childIndexArray = new ArrayList<>(indexArray);
                childIndexArray.add(i);
                grandChildren.add(this.traverseTreeForSunburst(childEntry, setIndex, childIndexArray, traverseIndexCounter));
                traverseIndexCounter++;
            }
            child.put("children", grandChildren);
            // Undoes one step so that, after the caller's own increment, Q in the trace above gets
            // 2 rather than 3.
            traverseIndexCounter--;
        }
        return child;
    }

    /**
     * Builds a similar tree but returns null for hidden or NaN leaves. It always keeps a branch,
     * with a null value and only its surviving children, and records no traverse index. Its node
     * maps hold the path list passed in rather than a copy.
     */
    private HashMap<String, Object> traverseTree(Entry entry, int setIndex, ArrayList<Object> indexArray) {
        if (entry.childEntries.size() == 0) {
            if (!entry.isVisible || Double.isNaN(entry.getY())) {
                return null;
            }
            HashMap<String, Object> data = new HashMap<>();
            data.put("name", entry.getxString());
            data.put("value", entry.getY());
            data.put("setIndex", setIndex);
            data.put("indexArray", indexArray);
            return data;
        }

        ArrayList<HashMap<String, Object>> children = new ArrayList<>();
        for (int index = 0; index < entry.childEntries.size(); index++) {
            Entry child = entry.childEntries.get(index);
            if (child != null) {
                ArrayList<Object> indexArray1 = new ArrayList<>(indexArray);
                indexArray1.add(index);
                HashMap<String, Object> returnedObj = this.traverseTree(child, setIndex, indexArray1);
                if (returnedObj != null) {
                    children.add(returnedObj);
                }
            }
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("name", entry.getxString());
        data.put("children", children);
        data.put("setIndex", setIndex);
        data.put("value", null);
        data.put("indexArray", indexArray);
        return data;
    }

    private final ValueCallback<Object> onDataPacked = new ValueCallback<Object>() {
        @Override
        public void onReceiveValue(Object o) {
            // Cleared before parsing, so a null response leaves the map empty and a JSONException
            // midway keeps only the items parsed before it. generatePlotShapeFromJsResponse runs
            // in all these cases.
            sunBurstEntryConfigMap.clear();
            if (o != null) {
                try {
                    // The response must be a JSON array string. Each item holds x0, x1, y0 and y1
                    // beside a data object with the keys getDataInFormat writes.
                    JSONArray array = new JSONArray((String) o);
                    for (int k = 0; k < array.length(); k++) {
                        JSONObject obj = array.getJSONObject(k);
                        JSONObject data = obj.getJSONObject("data");
                        int setIndex = data.getInt("setIndex");
                        if (!sunBurstEntryConfigMap.containsKey(setIndex)) {
                            sunBurstEntryConfigMap.put(setIndex, new ArrayList<>());
                        }
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("name", data.getString("name"));
                        // optDouble yields NaN when value is absent or not numeric; the other
                        // fields must be present or the parse throws.
                        map.put("value", data.optDouble("value", Double.NaN));
                        map.put("x0", obj.getDouble("x0"));
                        map.put("x1", obj.getDouble("x1"));
                        // y0 and y1 are read as integers and x0 and x1 as doubles, so a fractional
                        // y is cut to its integer part.
                        map.put("y0", obj.getInt("y0"));
                        map.put("y1", obj.getInt("y1"));
                        map.put("indexArray", convertToIntArray(data.getJSONArray("indexArray")));
                        map.put("traverseIndex", data.getInt("traverseIndex"));
                        sunBurstEntryConfigMap.get(setIndex).add(map);
                    }
                } catch (JSONException exception) {
                    Log.e("SunburstERROR", " ON PARSING Sunburst DATA" + exception);
                }
            }
            generatePlotShapeFromJsResponse();
        }
    };

    @Override
    public ValueCallback<Object> getOnDataPackedCallback() {
        return onDataPacked;
    }

    @Override
    public ArrayList<String> getJsFilesToBeLoaded() {
        // Only the sunburst layout page is listed.
        ArrayList<String> jsFiles = new ArrayList<>(1);
        jsFiles.add("file:///android_asset/SunBurstLayout.html");
        return jsFiles;
    }

    /**
     * Returns the ints read before any failure, so a bad element gives a shorter path instead of
     * an exception.
     */
    private ArrayList<Integer> convertToIntArray(JSONArray array) {
        ArrayList<Integer> ints = new ArrayList<>(array.length());
        try {
            for (int i = 0; i < array.length(); i++) {
                ints.add(array.getInt(i));
            }
        } catch (JSONException exception) {
            Log.e("PackedBubbleERROR", " ON PARSING Packed Bubble DATA" + exception);
        }
        return ints;
    }

    /**
     * Shared by recursive traverseTreeForSunburst calls and reset by getDataInFormat after each
     * top-level entry.
     */
    int traverseIndexCounter = 0;
}
