// Stand-in for Capacitor's PluginCall: one call from the page, made from its options. It keeps
// what the plugin resolves it with.
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;

public class PluginCall {
    private final JSObject data;
    private JSObject resolved;

    public PluginCall(JSObject data) {
        this.data = data;
    }

    public String getString(String name, String defaultValue) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Integer getInt(String name, Integer defaultValue) {
        Object value = data.opt(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public Float getFloat(String name, Float defaultValue) {
        Object value = data.opt(name);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    public JSArray getArray(String name, JSArray defaultValue) {
        Object value = data.opt(name);
        try {
            return value instanceof JSONArray ? new JSArray(value.toString()) : defaultValue;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /**
     * This stub only stores the data for getResolved, unlike Capacitor, which sends it back to the
     * page.
     */
    public void resolve(JSObject data) {
        resolved = data;
    }

    public JSObject getResolved() {
        return resolved;
    }
}
