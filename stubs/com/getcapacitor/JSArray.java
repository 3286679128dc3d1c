// Stand-in for Capacitor's JSArray: an org.json array.
package com.getcapacitor;

import org.json.JSONArray;
import org.json.JSONException;

public class JSArray extends JSONArray {
    public JSArray() {
        super();
    }

    public JSArray(String json) throws JSONException {
        super(json);
    }

    public JSArray(Object array) throws JSONException {
        super(array);
    }
}
